// Stand-in for the engine's 3-D vector: a mutable x, y, z triple.
package math;

public class Point3 {
    public float x;
    public float y;
    public float z;

    public Point3 set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }
}
