// Stand-in for the engine's tile layer: a grid of cells, each naming a tile.
package maps;

import nodes.SceneNode;

public class TiledMapTileLayer extends SceneNode {
    /** Opacity. */
    public float opacity = 1f;
    /** Size in cells. */
    public final int width;
    public final int height;
    /** Size of a cell in pixels. */
    public final float tileWidth;
    public final float tileHeight;
    private final Cell[][] cells;

    public static class Cell {
        public TiledMapTile tile;
        public boolean flipHorizontally;
        public boolean flipVertically;
        public int rotation;
    }

    public TiledMapTileLayer(int width, int height, float tileWidth, float tileHeight) {
        this.width = width;
        this.height = height;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        cells = new Cell[width][height];
    }

    /** The cell at column x and row y (row 0 at the bottom), or null outside the map or when empty. */
    public Cell getCell(int x, int y) {
        if (x < 0 || x >= width || y < 0 || y >= height) return null;
        return cells[x][y];
    }

    public void setCell(int x, int y, Cell cell) {
        cells[x][y] = cell;
    }
}
