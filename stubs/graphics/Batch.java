// Stand-in for the engine's sprite batch: keeps the drawing state and records the quads drawn since begin(); nothing reaches GL.
package graphics;

import com.badlogic.gdx.math.Matrix4;

import gfx.Store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Batch {
    /** True between begin() and end(). */
    public boolean pending;
    public final Tint tint = new Tint();
    public final Projection renderer = new Projection();
    /** The 20 vertex floats of every quad drawn since the last begin(). */
    public final List<float[]> drawn = new ArrayList<>();

    public static class Projection {
        public final Matrix4 matrix = new Matrix4();

        public void setProjection(Matrix4 projection) {
            matrix.set(projection);
        }
    }

    public void begin() {
        drawn.clear();
        pending = true;
    }

    public void end() {
        flush();
        pending = false;
    }

    public void flush() {
    }

    public void resume() {
    }

    public void draw(Store texture, float[] vertices, int offset, int count) {
        for (int i = offset; i + 20 <= offset + count; i += 20) {
            drawn.add(Arrays.copyOfRange(vertices, i, i + 20));
        }
    }

    public void draw(TextureRegion region, float x, float y, float width, float height) {
        float color = Tint.packColor(tint.red, tint.green, tint.blue, tint.alpha);
        float x2 = x + width;
        float y2 = y + height;
        draw(region.texture, new float[] {
                x, y, color, region.u, region.v2,
                x, y2, color, region.u, region.v,
                x2, y2, color, region.u2, region.v,
                x2, y, color, region.u2, region.v2}, 0, 20);
    }
}
