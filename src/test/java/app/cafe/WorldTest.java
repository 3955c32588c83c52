/*
 * Plays a saved game past the opening, one 16 ms frame at a time, for up to 30 s of game time.
 * Before each frame it records money, cookies, the cat's phase and the front customer; after the
 * frame it compares them to catch each event. The events are a new customer, cooking at the seat,
 * a delivery with its cookie label, a sale with its money label, the label fading away, the cookie
 * token moving along both lanes, and a car leaving.
 */
package app.cafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.game.LaneManager;
import app.game.MarkerRegistry;
import app.game.SpotManager;
import app.geom.Position;
import app.scene.FloatingLabels;
import app.sprites.Car;
import app.sprites.Cat;
import app.sprites.Creature;
import app.sprites.Customer;
import app.storage.Holder;
import format.NumberFormats;
import game.GameWorld;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The world as the running app plays it. */
@RunWith(RobolectricTestRunner.class)
public class WorldTest {

    /**
     * Both positions are truncated to ints, so any point inside a cell matches it; (3.7, 5.2)
     * matches the cell (3, 5).
     */
    static boolean atCell(Creature creature, Position cell) {
        return (int) creature.getGridPosition().x == (int) cell.x && (int) creature.getGridPosition().y == (int) cell.y;
    }

    @Test
    public void customersBuyCatsCookAndDeliverLabelsFadeCarsPassAndTheConveyorCarries() {
        GameFixture.saveGame(store -> GameFixture.pastOpening(store, 1, 0));
        GameWorld world = GameFixture.start().presenter.gameWorld;
        Holder store = GameFixture.store();
        // A copy of the customers present at the start; any other customer seen later counts as
        // spawned.
        List<Creature> atStart = new ArrayList<>(world.spawner.activeItems);
        Cat cat = (Cat) world.board.activeItems.get(0);
        LaneManager lanes = LaneManager.getInstance();
        boolean spawned = false, cooked = false, delivered = false, sold = false, carried = false, carGone = false;
        FloatingLabels.Label label = null;
        Car car = null;
        LaneManager.Token token = null;
        float carStart = 0, tokenY = 0;
        // The loop stops early only when all six flags are set and no label is still being
        // watched; 30,000 ms at 16 ms per frame allows at most 1875 frames.
        for (int t = 0; t < 30_000 && !(spawned && cooked && delivered && sold && carried && carGone && label == null); t += 16) {
            MarkerRegistry.Marker front = null;
            // Picks a marker whose customer has not finished its progress bar; when there are
            // several, the last one in iteration order wins.
            for (MarkerRegistry.Marker marker : MarkerRegistry.getInstance().markers.values()) {
                if (marker.target != null && !marker.target.progressBar.done) front = marker;
            }
            Customer buyer = front == null ? null : front.target;
            // These values are taken before the frame, so after play the difference is this
            // frame's gain.
            BigDecimal money = store.getState().money, cookies = store.getState().cookies;
            int phase = cat.behavior.phase;
            GameFixture.play(16);
            for (Creature c : world.spawner.activeItems) spawned |= !atStart.contains(c);
            // At its seat it cooks; at a delivery spot it hands over: the cookies rise by its label.
            if (phase != 1 && cat.behavior.phase == 1) cooked = atCell(cat, cat.seatPosition);
            // Entering phase 3 counts as a delivery only after cooking started at the seat. The
            // newest label must show "# +" and the formatted cookie gain.
            if (phase != 3 && cat.behavior.phase == 3 && cooked) {
                assertTrue(lanes.positions.stream().anyMatch(spot -> atCell(cat, spot)));
                label = FloatingLabels.labels.get(FloatingLabels.labels.size() - 1);
                assertTrue(label.alpha > 0f);
                assertEquals("# +" + NumberFormats.format(store.getState().cookies.subtract(cookies)), new String(label.text));
                // The newest token on the first lane and its height are kept, to check later where
                // it went.
                token = lanes.lane.tokens.get(lanes.lane.tokens.size() - 1);
                tokenY = token.position.y;
                delivered = true;
            }
            // The customer at the front of an unlocked checkout's queue buys: money up by its label.
            if (buyer != null && buyer.progressBar.done) {
                // A sale requires the buyer's checkout to be unlocked and the buyer to stand on
                // the front marker's cell.
                assertTrue(buyer.checkout.unlocked && atCell(buyer, front.position));
                assertEquals("$ +" + NumberFormats.format(store.getState().money.subtract(money)),
                        new String(FloatingLabels.labels.get(FloatingLabels.labels.size() - 1).text));
                assertTrue(store.getState().money.compareTo(money) > 0);
                sold = true;
            }
            // The label rises in, then fades out and goes.
            if (label != null && !FloatingLabels.labels.contains(label)) {
                // A label is removed only after its alpha has reached zero or below.
                assertTrue(label.alpha <= 0f);
                label = null;
            }
            // The cookie rides down the belt, then along the second lane.
            if (token != null && !carried && !lanes.lane.tokens.contains(token)) {
                String cookie = token.label;
                // The token counts as carried when its y has dropped below the recorded value and
                // a token with the same label is on the second lane.
                carried = tokenY > token.position.y && lanes.secondLane.tokens.stream().anyMatch(next -> next.label.equals(cookie));
            }
            // A car drives off and is dropped once far away.
            if (car == null && !SpotManager.getInstance().items.isEmpty()) {
                car = SpotManager.getInstance().items.get(0);
                carStart = car.screenPosition.x + car.screenPosition.y;
            } else if (car != null && !SpotManager.getInstance().items.contains(car)) {
                carGone = Math.abs(car.screenPosition.x + car.screenPosition.y - carStart) > 5000;
            }
        }
        // All six events must have happened within the time allowed.
        assertTrue(spawned && cooked && delivered && sold && carried && carGone);
        // The last watched label must also have faded and been removed.
        assertNull(label);
    }
}
