// Stand-in for the engine's sprite batch: keeps the drawing state and records the quads drawn since begin(); nothing reaches GL.
package graphics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

import gfx.Texture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Batch {
    /** True between begin() and end(). */
    public boolean drawing;
    public final Color color = new Color(1, 1, 1, 1);
    public final Matrix4 projectionMatrix = new Matrix4();
    /** The 20 vertex floats of every quad drawn since the last begin(). */
    public final List<float[]> drawn = new ArrayList<>();

    public void begin() {
        drawn.clear();
        drawing = true;
    }

    public void end() {
        flush();
        drawing = false;
    }

    public void flush() {
    }

    public void setupMatrices() {
    }

    public void draw(Texture texture, float[] vertices, int offset, int count) {
        for (int i = offset; i + 20 <= offset + count; i += 20) {
            drawn.add(Arrays.copyOfRange(vertices, i, i + 20));
        }
    }

    public void draw(TextureRegion region, float x, float y, float width, float height) {
        float packed = color.toFloatBits();
        float x2 = x + width;
        float y2 = y + height;
        draw(region.texture, new float[] {
                x, y, packed, region.u, region.v2,
                x, y2, packed, region.u, region.v,
                x2, y2, packed, region.u2, region.v,
                x2, y, packed, region.u2, region.v2}, 0, 20);
    }
}
