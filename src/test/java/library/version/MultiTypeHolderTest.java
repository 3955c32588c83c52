/*
 * Tests two roles of MultiTypeHolder: an analytics wrapper and a grid singleton that finds paths
 * between cells. The analytics events are read back from Robolectric's log under the
 * FirebaseAnalytics tag. room() resets the grid and opens a small room through WalkableSetter. The
 * path tests check that routes move one cell at a time through walkable cells and report each
 * cell's pixel centre as cell*96 + 48.
 */
package library.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import grid.LevelGrid;

import app.game.WalkableSetter;
import app.geom.Position;

import com.google.firebase.analytics.FirebaseAnalytics;

import grid.Cell;
import grid.CellType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The game's two singletons in this class: the analytics holder and the path-finding grid. */
@RunWith(RobolectricTestRunner.class)
public class MultiTypeHolderTest {

    @Test
    public void analyticsEventsAreLoggedWithTheirParameters() {
        Context context = RuntimeEnvironment.getApplication();
        // Installs a real FirebaseAnalytics on the holder so that events reach the log.
        MultiTypeHolder.getAltGridInstance().value = FirebaseAnalytics.getInstance(context);

        MultiTypeHolder.getAltGridInstance().logRateEvent("settings", "open");
        MultiTypeHolder.getAltGridInstance().logReputationUpgrade(3, true);

        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) events.add(item.msg);
        assertEquals(List.of("please_rate_settings {item_name=open}",
                "user_upgrade_reputation {ad=true, reputationLevel=3}"), events);
    }

    /** Opens the cells of a 5 x 3 room whose column 2 is a wall with a gap in row 2. */
    static MultiTypeHolder room() {
        // Clearing the static makes getGridInstance build a new grid, dropping cells opened by an
        // earlier call.
        MultiTypeHolder.gridInstance = null;
        MultiTypeHolder grid = MultiTypeHolder.getGridInstance();
        WalkableSetter open = new WalkableSetter(grid, 0);
        for (int x = 0; x < 5; x++) {
            for (int y = 0; y < 3; y++) {
                // Opens every cell except column 2 in rows 0 and 1, which leaves (2, 2) as the
                // only gap.
                if (x != 2 || y == 2) open.accept(new Position(x, y));
            }
        }
        return grid;
    }

    @Test
    public void pathGoesAroundAWallThroughTheCellCentres() {
        List<Cell> path = room().findPath(new Position(0, 0), new Position(4, 0));

        // 4 moves from (0,0) to the gap at (2,2), then 4 more to (4,0): 8 steps, 9 cells counting
        // both ends, with the gap fifth.
        assertEquals(9, path.size());
        // Cell (0,0) centre: 0*96 + 48 on both axes.
        assertEquals(new Position(48, 48), path.get(0).position);
        assertEquals(new Position(2 * 96 + 48, 2 * 96 + 48), path.get(4).position);
        assertEquals(new Position(4 * 96 + 48, 48), path.get(8).position);
        for (int i = 1; i < path.size(); i++) {
            Cell a = path.get(i - 1), b = path.get(i);
            assertEquals(1, Math.abs(a.cell_column - b.cell_column) + Math.abs(a.cell_row - b.cell_row));
            assertEquals(CellType.WALKABLE, b.type);
        }
    }

    @Test
    public void noPathToAClosedCell() {
        MultiTypeHolder grid = room();
        // (2, 0) is wall, so there is no route to it.
        assertTrue(grid.findPath(new Position(0, 0), new Position(2, 0)).isEmpty());
        ((LevelGrid) grid.value).cellAt(2, 2).type = CellType.NOT_WALKABLE;
        // With the only gap closed, the two sides of the wall are cut off from each other.
        assertTrue(grid.findPath(new Position(0, 0), new Position(4, 0)).isEmpty());
    }
}
