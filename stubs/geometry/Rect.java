// Stand-in for the engine's rectangle: position and size.
package geometry;

public class Rect {
    public float x;
    public float y;
    public float width;
    public float height;

    public Rect set(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        return this;
    }
}
