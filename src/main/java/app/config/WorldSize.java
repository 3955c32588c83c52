package app.config;

/**
 * Size of the world.
 */
public class WorldSize {
    /** The world's height in tiles: the map is 44 by 60. */
    public static int heightInTiles() {
        return 60;
    }
}
