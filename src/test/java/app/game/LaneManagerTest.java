/*
 * Drives a cookie token through the two conveyor lanes of LaneManager the way the screen does.
 * Each render call moves tokens along their lane, and update returns the labels of tokens that
 * have finished. A DispatchConsumer hands those labels to the second lane. WorldFixture.load and
 * the floor index must be set before LaneManager.getInstance is read, because both lanes hang off
 * that shared instance.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.geom.Position;
import game.WorldFixture;
import graphics.Batch;
import stage.StageState;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaneManagerTest {
    @Test
    public void aCookieRidesDownTheBakeryConveyorAndAlongTheSecondOneUntilItsEnd() {
        WorldFixture.load();
        StageState.currentFloor = 0;
        LaneManager lanes = LaneManager.getInstance();
        Batch batch = new Batch();
        // The token starts 48 units right of the lane start, at y 41*96+48+96 = 4080; one render
        // takes it to 4068.
        LaneManager.Token cookie = lanes.new Token(new Position(lanes.lane.start.x + 48f, 41 * 96 + 48 + 96), 0, "cookie0");
        lanes.lane.tokens.add(cookie);
        lanes.lane.render(batch);
        // 300 pixels a second, down.
        assertEquals(41 * 96 + 48 + 96 - 12f, cookie.position.y, 0.01f);

        // As the screen runs the lanes: the first one's finished tokens move to the second.
        int frames = 0;
        // The frame cap keeps the test from looping forever if the handoff never happens. The same
        // counter carries on into the second loop, whose cap is 400.
        while (lanes.secondLane.tokens.isEmpty() && frames++ < 200) {
            // update(8f) both scrolls the lane grid and reports the labels of tokens that left the
            // lane; each label is dispatched into the second lane.
            List<String> done = lanes.lane.update(8f);
            done.forEach(new DispatchConsumer(lanes.secondLane));
            lanes.secondLane.update(8f);
            lanes.lane.render(batch);
            lanes.secondLane.render(batch);
        }
        // Each lane's grid offset ends equal to the 8 passed to update: the first lane scrolls
        // along y and the second along x.
        assertEquals(8f, lanes.lane.grid.offsetY, 0f);
        assertEquals(8f, lanes.secondLane.grid.offsetX, 0f);
        assertTrue(lanes.lane.tokens.isEmpty());
        LaneManager.Token token = lanes.secondLane.tokens.get(0);
        assertEquals("cookie0", token.label);
        // By the time the loop ends, the handed-over token sits 12 below the second lane's start,
        // which is one render's move.
        assertEquals(lanes.secondLane.start.y - 12, token.position.y, 0f);

        float x = token.position.x;
        lanes.secondLane.render(batch);
        // On the second lane a render moves the token 12 along x instead of down.
        assertEquals(x + 12f, token.position.x, 0.01f);
        while (!lanes.secondLane.tokens.isEmpty() && frames++ < 400) {
            lanes.secondLane.update(8f);
            lanes.secondLane.render(batch);
        }
        assertTrue(lanes.secondLane.tokens.isEmpty());
        // The token is only removed after its x has passed twice the lane's end x.
        assertTrue(token.position.x > 2 * lanes.secondLane.end.x);
    }
}
