package device;

/**
 * Size of the world.
 */
public class Display {
    /** The world's height in tiles: the map is 44 by 60. */
    public static int density() {
        return 60;
    }
}
