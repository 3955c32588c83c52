/*
 * Lazily created shared holder for screen density and size; toPixels truncates, so 10 dp at
 * density 2.75 gives 27.
 */
package app.game;

public class DisplayScale {
    public static DisplayScale instance;
    public float density;
    public int widthPx;
    public int heightPx;

    public static DisplayScale getInstance() {
        if (instance == null) {
            instance = new DisplayScale();
        }
        return instance;
    }

    public int toPixels(float dp) {
        return (int)(density * dp);
    }
}
