// Stand-in for the engine's texture region: a rectangle of a texture in texture coordinates and pixels.
package graphics;

import gfx.Texture;

/**
 * setRegion divides the pixel bounds by the texture size exactly, unlike libGDX, which moves the
 * UVs of a one-by-one-texel region a quarter texel inward.
 */
public class TextureRegion {
    public Texture texture;
    public float u;
    public float v;
    public float u2;
    public float v2;
    /** Size of the region in texels. */
    public int regionWidth;
    public int regionHeight;

    public TextureRegion(Texture texture, int x, int y, int width, int height) {
        this.texture = texture;
        setRegion(x, y, width, height);
    }

    public TextureRegion(TextureRegion other) {
        texture = other.texture;
        u = other.u;
        v = other.v;
        u2 = other.u2;
        v2 = other.v2;
        regionWidth = other.regionWidth;
        regionHeight = other.regionHeight;
    }

    public void setRegion(int x, int y, int width, int height) {
        float invWidth = 1f / texture.getWidth();
        float invHeight = 1f / texture.getHeight();
        u = x * invWidth;
        v = y * invHeight;
        u2 = (x + width) * invWidth;
        v2 = (y + height) * invHeight;
        this.regionWidth = Math.abs(width);
        this.regionHeight = Math.abs(height);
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
