// Stand-in for the engine's tile layer: a grid of cells, each naming a tile.
package maps;

import nodes.SceneNode;

public class TileMap extends SceneNode {
    /** Opacity. */
    public float scale = 1f;
    /** Size in cells. */
    public final int width;
    public final int height;
    /** Size of a cell in pixels. */
    public final float cellWidth;
    public final float cellHeight;
    private final Cell[][] cells;

    public static class Cell {
        public TileRef component;
        public boolean flipX;
        public boolean flipY;
        public int rotation;
    }

    public TileMap(int width, int height, float cellWidth, float cellHeight) {
        this.width = width;
        this.height = height;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        cells = new Cell[width][height];
    }

    /** The cell at column x and row y (row 0 at the bottom), or null outside the map or when empty. */
    public Cell cellAt(int x, int y) {
        if (x < 0 || x >= width || y < 0 || y >= height) return null;
        return cells[x][y];
    }

    public void setCell(int x, int y, Cell cell) {
        cells[x][y] = cell;
    }
}
