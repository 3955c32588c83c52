package grid;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Two roles under one name. Built with a size, it is the path-finding grid and cellsOrPool holds
 * its Cell[width][height]. The shared instance getInstance() holds the level's lists instead:
 * checkouts, entrances and the pool's positions.
 */
public class LevelGrid {
    public static LevelGrid instance;
    public Object checkouts, entrances, cellsOrPool;

    public LevelGrid() {
        checkouts = new ArrayList<>();
        entrances = new ArrayList<>();
        cellsOrPool = new ArrayList<>();
    }

    public LevelGrid(int width, int height) {
        Cell[][] cells = new Cell[width][height];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                cells[x][y] = new Cell(x, y);
            }
        }
        cellsOrPool = cells;
    }

    public static LevelGrid getInstance() {
        if (instance == null) {
            instance = new LevelGrid();
        }
        return instance;
    }

    public Cell cellAt(int x, int y) {
        return ((Cell[][]) cellsOrPool)[x][y];
    }

    /**
     * The shortest path of 4-neighbour steps over WALKABLE cells, from the start cell to the goal
     * cell, both included. The start may be any cell. Empty when the goal cannot be reached.
     */
    public List<Cell> findPath(int x1, int y1, int x2, int y2) {
        Cell[][] cells = (Cell[][]) cellsOrPool;
        Cell start = cells[x1][y1];
        Cell goal = cells[x2][y2];
        Cell[][] previous = new Cell[cells.length][cells[0].length];
        previous[x1][y1] = start;
        ArrayDeque<Cell> queue = new ArrayDeque<>();
        queue.add(start);
        int[][] steps = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
        while (!queue.isEmpty()) {
            Cell cell = queue.poll();
            if (cell == goal) {
                List<Cell> path = new ArrayList<>();
                for (Cell at = goal; at != start; at = previous[at.cell_column][at.cell_row]) {
                    path.add(at);
                }
                path.add(start);
                Collections.reverse(path);
                return path;
            }
            for (int[] step : steps) {
                int x = cell.cell_column + step[0];
                int y = cell.cell_row + step[1];
                if (x >= 0 && y >= 0 && x < cells.length && y < cells[0].length
                        && previous[x][y] == null && cells[x][y].type == CellType.WALKABLE) {
                    previous[x][y] = cell;
                    queue.add(cells[x][y]);
                }
            }
        }
        return new ArrayList<>();
    }
}
