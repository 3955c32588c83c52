/*
 * Follows a hired cat through its behaviour phases by updating every active creature each frame,
 * as the game screen does. The fixture hires a cat on floor 0 and starts it through
 * PlayerEventConsumer with event 0. The tests then see it reach its seat in phase 1 with a
 * progress bar, stand on a lane position in phase 3 after stocking cookies, and return to phase 1.
 * Sending event 1 for a floor in floorsToStar starts it leaving, and it ends finished at a door.
 */
package app.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.game.BaseBoard;
import app.game.EnabledFilter;
import app.game.LaneManager;
import app.game.PlayerEventConsumer;
import app.geom.Position;
import app.scene.FloatingLabels;
import app.sprites.Cat;
import app.sprites.Creature;
import game.GameWorld;
import game.WorldFixture;

import java.math.BigDecimal;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhaseRunnerTest {
    GameWorld world;
    Cat cat;

    @Before
    public void hireACat() {
        world = WorldFixture.load();
        // createItem returns the new cat, which waits in pendingItems until it is started.
        cat = (Cat) world.board.createItem(0, 0, false, false);
        // As the screen starts the cats it placed.
        world.board.pendingItems.forEach(new PlayerEventConsumer(world.board, 0));
        // The list is cleared so that pending cats are not started a second time.
        world.board.pendingItems.clear();
    }

    /** Runs the cats' frames until the condition holds; fails after a minute of game time. */
    void runUntil(BooleanSupplier condition) {
        // The condition is checked before each frame, so a condition that already holds runs no
        // updates; every active creature is updated once per frame.
        for (int frame = 0; frame < 1500 && !condition.getAsBoolean(); frame++) {
            for (Creature creature : world.board.activeItems) creature.update();
        }
        assertTrue(condition.getAsBoolean());
    }

    static Position cell(Creature creature) {
        Position at = creature.getGridPosition();
        // Grid positions are truncated to whole cells so that they can be compared with seat and
        // lane positions.
        return new Position((int) at.x, (int) at.y);
    }

    @Test
    public void aHiredCatWalksToItsSeatCooksDeliversThroughTheStoreAndGoesBack() {
        assertEquals(0, cat.behavior.phase);
        runUntil(() -> cat.behavior.phase == 1);
        assertEquals(cat.seatPosition, cell(cat));
        assertNotNull(cat.progressBar);

        runUntil(() -> cat.behavior.phase == 3);
        // In phase 3 the cat stands on one of the positions LaneManager keeps for its lanes.
        assertTrue(LaneManager.getInstance().positions.contains(cell(cat)));
        BigDecimal stock = WorldFixture.holder.getState().cookies;
        // One batch stocks exactly 20 cookies and puts a "cookie0" token for floor 0 on the first
        // lane, with a floating label of kind 0.
        assertEquals(0, new BigDecimal(20).compareTo(stock));
        LaneManager.Token token = LaneManager.getInstance().lane.tokens.get(0);
        assertEquals("cookie0", token.label);
        assertEquals(0, token.floor);
        FloatingLabels.Label label = FloatingLabels.labels.get(0);
        assertEquals(0, label.kind);

        // Back at its seat it starts the next batch.
        runUntil(() -> cat.behavior.phase == 1);
        assertEquals(cat.seatPosition, cell(cat));
    }

    @Test
    public void aCatSentAwayForAStarredOneLeavesByADoorAndIsFinished() {
        runUntil(() -> cat.behavior.phase == 1);
        world.board.floorsToStar.add(0);
        // Event 1 is dispatched for each floor in floorsToStar, here only floor 0.
        world.board.floorsToStar.forEach(new PlayerEventConsumer(world.board, 1));
        assertTrue(cat.behavior.leaving);
        // A leaving cat drops its progress bar, and EnabledFilter.FINISHED rejects it until
        // cat.finished becomes true.
        assertNull(cat.progressBar);
        assertFalse(EnabledFilter.FINISHED.test(cat));

        runUntil(() -> cat.finished);
        boolean atDoor = false;
        // The cat's cell is compared against every door, and any match counts.
        for (BaseBoard.Slot door : world.board.doors) atDoor |= door.position.equals(cell(cat));
        assertTrue(atDoor);
        assertTrue(EnabledFilter.FINISHED.test(cat));
    }
}
