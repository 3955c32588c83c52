package app.cafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.sprites.Creature;
import game.GameWorld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The view of the floors (the tutorial's camera moves are in TutorialTest). */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    /** Whether the last frame drew the creature's body: centred on it, lifted a third of a cell per floor. */
    static boolean drawn(GameWorld world, Creature creature) {
        for (float[] quad : world.batch.drawn) {
            if (Math.abs((quad[0] + quad[10]) / 2 - creature.position.x) < 0.01f
                    && Math.abs(quad[1] - (creature.position.y + creature.index * 96f * 0.33f + creature.getYOffset())) < 0.01f) return true;
        }
        return false;
    }

    /** Whether the last frame drew a floor strip under the floor on view. */
    static boolean floorStrip(GameWorld world) {
        for (float[] quad : world.batch.drawn) if (quad[0] == 1131f) return true;
        return false;
    }

    @Test
    public void changingFloorShowsThatFloorWithItsCatsLiftedOnTheFloorsBelow() {
        GameFixture.saveGame(store -> GameFixture.pastOpening(store, 2, 0));
        MainFragment f = GameFixture.start();
        GameFixture.refresh();
        GameWorld world = f.presenter.gameWorld;
        Creature ground = world.board.activeItems.stream().filter(cat -> cat.index == 0).findFirst().get();
        Creature first = world.board.activeItems.stream().filter(cat -> cat.index == 1).findFirst().get();

        assertTrue(drawn(world, ground));
        assertFalse(drawn(world, first));
        assertFalse(floorStrip(world));

        GameFixture.tap(f.floorSlider.nextButton);
        assertEquals(1, f.presenter.currentFloor);
        assertTrue(drawn(world, first));
        assertFalse(drawn(world, ground));
        assertTrue(floorStrip(world));

        GameFixture.tap(f.floorSlider.prevButton);
        assertTrue(drawn(world, ground));
        assertFalse(drawn(world, first));
        assertFalse(floorStrip(world));
    }
}
