// Stand-in for the engine's orthographic camera: position, zoom and viewport, and the combined projection built by update().
package gfx;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import math.Point3;

public class ViewCamera {
    public final Point3 position = new Point3();
    public final Point3 direction = new Point3().set(0, 0, -1);
    /** The up vector. */
    public final Point3 offset = new Point3().set(0, 1, 0);
    public float zoom = 1f;
    public float viewportWidth;
    public float viewportHeight;
    /** Projection times view. */
    public final Matrix4 projection = new Matrix4();
    private final Matrix4 view = new Matrix4();

    public void update() {
        projection.setToOrtho(zoom * -viewportWidth / 2, zoom * viewportWidth / 2,
                zoom * -viewportHeight / 2, zoom * viewportHeight / 2, 0f, 100f);
        view.setToLookAt(new Vector3(position.x, position.y, position.z),
                new Vector3(position.x + direction.x, position.y + direction.y, position.z + direction.z),
                new Vector3(offset.x, offset.y, offset.z));
        projection.mul(view);
    }
}
