/*
 * Checks that a car leaving a spot whose direction is 4 drives in a straight line along x, that it
 * carries a danger-zone matcher covering positions ahead of it but not behind, and that it is
 * dropped once it has gone far. Each frame follows the screen's order: OffscreenFilter.DISTANT
 * prunes first, then MoveOrHideAction.MOVE advances whatever is left.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.geom.Position;
import app.sprites.Car;
import game.WorldFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpotManagerTest {
    @Test
    public void aCarDrivesFromItsSpotWithItsDangerZoneAheadAndIsRemovedFarAway() {
        WorldFixture.load();
        SpotManager spots = SpotManager.getInstance();
        SpotManager.Spot right = null;
        // The last spot with direction 4 wins; if there is none, right stays null and the Car is
        // built with null.
        for (SpotManager.Spot spot : spots.spots) {
            if (spot.direction == 4) right = spot;
        }
        Car car = new Car(right, 0);
        spots.items.add(car);
        Position start = new Position(car.screenPosition);

        // As the screen runs the cars: far ones are dropped, the others move on.
        for (int frame = 0; frame < 25; frame++) {
            spots.items.removeIf(OffscreenFilter.DISTANT);
            spots.items.forEach(MoveOrHideAction.MOVE);
        }
        // 25 frames move the car 600 units, which is 24 per frame, while y stays unchanged.
        assertEquals(start.x + 600f, car.screenPosition.x, 0.1f);
        assertEquals(start.y, car.screenPosition.y, 0f);
        // The matcher accepts a point 300 ahead but rejects one 150 behind and the starting point.
        assertTrue(car.movement.matcher.matches(new Position(car.screenPosition.x + 300f, car.screenPosition.y)));
        assertFalse(car.movement.matcher.matches(new Position(car.screenPosition.x - 150f, car.screenPosition.y)));
        assertFalse(car.movement.matcher.matches(start));

        // The loop stops as soon as the car has been pruned, with 250 frames as the bound.
        for (int frame = 0; frame < 250 && spots.items.contains(car); frame++) {
            spots.items.removeIf(OffscreenFilter.DISTANT);
            spots.items.forEach(MoveOrHideAction.MOVE);
        }
        assertFalse(spots.items.contains(car));
        // When removed, the car has travelled more than 60*96 = 5760 units along x.
        assertTrue(car.travelled.x > 60 * 96);
    }
}
