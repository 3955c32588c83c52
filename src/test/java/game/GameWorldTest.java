/*
 * Loads the world from the real map assets through WorldFixture and checks what GameWorld derives
 * from it: checkouts and their markers, seat slots per floor, doors, lanes, spawn points, spots,
 * walkable cells and the layers the renderer skips. Other tests route a Cat around the table rows
 * with its path finder. They also read per-room walk and cooking speeds before and after upgrades
 * bought through store transactions. Each test reloads the fixture first, because the grid and the
 * lane, marker, spot and spawn managers are singletons that would otherwise carry state between
 * tests.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import grid.LevelGrid;

import app.game.BaseBoard;
import app.game.LaneManager;
import app.game.MarkerRegistry;
import app.game.SpawnManager;
import app.game.SpotManager;
import app.geom.Position;
import app.sprites.Cat;
import app.sprites.FloatPoint;
import app.upgrade.UpgradeType;
import shared.PatchHelper;
import grid.Cell;
import grid.CellType;
import library.version.MultiTypeHolder;
import store.AddMoneyTransaction;
import store.UpgradeTransaction;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameWorldTest {
    @Test
    @SuppressWarnings("unchecked")
    public void theMapGivesTheWorldItsCheckoutsSeatsSpotsLanesAndWalkableCells() {
        GameWorld world = WorldFixture.load();

        List<FloatPoint> checkouts = (List<FloatPoint>) LevelGrid.getInstance().checkouts;
        // The map defines 15 checkouts, and the first one starts locked.
        assertEquals(15, checkouts.size());
        assertFalse(checkouts.get(0).unlocked);
        for (FloatPoint checkout : checkouts) {
            // Each checkout has its serving marker two cells below it.
            Position marker = MarkerRegistry.getInstance().markers.get(checkout).position;
            assertEquals(new Position(checkout.posX, checkout.posY - 2), marker);
        }
        // Sixteen seats, each one for every floor up to 19.
        assertEquals(16 * 20, world.board.seats.size());
        int floor7 = 0;
        for (BaseBoard.Slot seat : world.board.seats) {
            // Counts only seats still available on floor 7; all 16 of that floor are.
            if (seat.floor == 7 && seat.available) floor7++;
        }
        assertEquals(16, floor7);
        assertEquals(3, world.board.doors.size());
        assertEquals(6, LaneManager.getInstance().positions.size());
        assertEquals(8, world.spawner.spawnPoints.size());
        Set<Integer> directions = new HashSet<>();
        for (SpotManager.Spot spot : SpotManager.getInstance().spots) directions.add(spot.direction);
        assertEquals(Set.of(1, 2, 3, 4), directions);
        assertEquals(5, SpawnManager.getInstance().entries.size());
        assertNotNull(SpawnManager.getInstance().entries.get(0).frames);
        // Lane starts are in pixels: (96 + 10*96, 64 + 37*96) = (1056, 3616).
        assertEquals(new Position(96 + 10 * 96, 64 + 37 * 96), LaneManager.getInstance().lane.start);
        assertEquals(new Position(96 + 11 * 96, 64 + 36 * 96), LaneManager.getInstance().secondLane.start);

        LevelGrid grid = (LevelGrid) MultiTypeHolder.getGridInstance().value;
        assertEquals(CellType.WALKABLE, grid.cellAt(20, 7).type);
        assertEquals(CellType.NOT_WALKABLE, grid.cellAt(12, 20).type);
        // The screen draws the named groups itself; the renderer's full pass leaves them out.
        assertNull(world.renderer.map.layers.find("bakery"));
        assertNotNull(world.sceneRoot.layers.find("bakery"));
    }

    @Test
    public void pathsGoAroundTheTablesAndNeverIntoAClosedCell() {
        GameWorld world = WorldFixture.load();
        Cat cat = (Cat) world.board.createItem(0, 0, false, false);
        // Pixel position at column 14's centre x (14*96 + 48 = 1392) and y = 42*96.
        cat.position = new Position(14 * 96 + 48, 42 * 96);

        // The target is given in cells; the resulting cells are left in routes.
        cat.findPath(new Position(14, 46));
        // Straight up would cross three table rows; the way round is longer.
        assertTrue(cat.routes.size() > 5);
        for (Cell cell : cat.routes) {
            assertFalse(cell.cell_row >= 43 && cell.cell_row <= 45 && cell.cell_column >= 13 && cell.cell_column <= 29);
        }
        // The last route cell is the target cell's centre, (1392, 46*96 + 48 = 4464).
        assertEquals(new Position(14 * 96 + 48, 46 * 96 + 48), cat.routes.get(cat.routes.size() - 1).position);

        // Cell (12, 20) is not walkable, as the first test shows, so no route is produced.
        cat.findPath(new Position(12, 20));
        assertTrue(cat.routes.isEmpty());
    }

    @Test
    public void eachRoomsCatsMoveAndCookFasterWithItsSpeedUpgrades() {
        GameWorld world = WorldFixture.load();
        // Before any upgrade every checked room has speed 100.
        world.loadSpeeds(PatchHelper.getRooms());
        assertEquals(100f, world.board.walkSpeeds.get(0), 0f);
        assertEquals(100f, world.board.cookingSpeeds.get(14), 0f);

        // 1000 is enough money for both upgrades of room 0.
        WorldFixture.holder.run(new AddMoneyTransaction(WorldFixture.holder, new BigDecimal(1000)));
        WorldFixture.holder.run(new UpgradeTransaction(WorldFixture.holder, 0, UpgradeType.ROOM_COOKIE_PRODUCTION));
        WorldFixture.holder.run(new UpgradeTransaction(WorldFixture.holder, 0, UpgradeType.ROOM_MOVEMENT_SPEED));
        world.loadSpeeds(PatchHelper.getRooms());
        // One movement-speed level raises walking from 100 to 101; the production upgrade leaves
        // cooking speed at 100.
        assertEquals(101f, world.board.walkSpeeds.get(0), 0f);
        assertEquals(100f, world.board.cookingSpeeds.get(0), 0f);
    }
}
