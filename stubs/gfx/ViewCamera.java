// Stand-in for the engine's orthographic camera: position, zoom and viewport, and the combined projection built by update().
package gfx;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class ViewCamera {
    public final Vector3 position = new Vector3();
    public final Vector3 direction = new Vector3(0, 0, -1);
    /** The up vector. */
    public final Vector3 up = new Vector3(0, 1, 0);
    public float zoom = 1f;
    public float viewportWidth;
    public float viewportHeight;
    /** Projection times view. */
    public final Matrix4 combined = new Matrix4();
    private final Matrix4 view = new Matrix4();

    public void update() {
        combined.setToOrtho(zoom * -viewportWidth / 2, zoom * viewportWidth / 2,
                zoom * -viewportHeight / 2, zoom * viewportHeight / 2, 0f, 100f);
        view.setToLookAt(position, new Vector3(position).add(direction), up);
        combined.mul(view);
    }
}
