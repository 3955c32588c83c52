// Stand-in for the engine's texture region: a rectangle of a texture in texture coordinates and pixels.
package graphics;

import gfx.Store;

public class TextureRegion {
    public Store texture;
    public float u;
    public float v;
    public float u2;
    public float v2;
    /** Size of the region in texels. */
    public int width;
    public int height;

    public TextureRegion(Store texture, int x, int y, int width, int height) {
        this.texture = texture;
        setBounds(x, y, width, height);
    }

    public TextureRegion(TextureRegion other) {
        texture = other.texture;
        u = other.u;
        v = other.v;
        u2 = other.u2;
        v2 = other.v2;
        width = other.width;
        height = other.height;
    }

    public void setBounds(int x, int y, int width, int height) {
        float invWidth = 1f / texture.scaleX();
        float invHeight = 1f / texture.scaleY();
        u = x * invWidth;
        v = y * invHeight;
        u2 = (x + width) * invWidth;
        v2 = (y + height) * invHeight;
        this.width = Math.abs(width);
        this.height = Math.abs(height);
    }

    public void flip(boolean x, boolean y) {
        if (x) {
            float t = u;
            u = u2;
            u2 = t;
        }
        if (y) {
            float t = v;
            v = v2;
            v2 = t;
        }
    }
}
