// Stand-in for the engine's map tile: a region of the tile sheet and its offset in the cell.
package maps;

import graphics.TextureRegion;

public class TileRef {
    /** Index of the tile in the sheet, counted row by row. */
    public final int id;
    private final TextureRegion region;

    public TileRef(int id, TextureRegion region) {
        this.id = id;
        this.region = region;
    }

    public TextureRegion getRegion() {
        return region;
    }

    public float getX() {
        return 0f;
    }

    public float getY() {
        return 0f;
    }
}
