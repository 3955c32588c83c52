// Stand-in for the engine's map tile: a region of the tile sheet and its offset in the cell.
package maps;

import graphics.TextureRegion;

public class TiledMapTile {
    /** Index of the tile in the sheet, counted row by row. */
    public final int id;
    private final TextureRegion region;

    public TiledMapTile(int id, TextureRegion region) {
        this.id = id;
        this.region = region;
    }

    public TextureRegion getTextureRegion() {
        return region;
    }

    public float getOffsetX() {
        return 0f;
    }

    public float getOffsetY() {
        return 0f;
    }
}
