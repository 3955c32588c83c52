// Stand-in for the engine's sprite: a texture region with position, size, origin, rotation and alpha, drawn as one quad through the batch.
package graphics;

import com.badlogic.gdx.graphics.Color;

/**
 * Draws the region as one quad turned about its origin, rebuilding all twenty vertex floats on
 * every draw; libGDX's Sprite instead rebuilds them only while dirty is set and otherwise reuses
 * its cached vertices.
 */
public class Sprite extends TextureRegion {
    public float originX;
    public float originY;
    public float rotation;
    public boolean dirty = true;
    private float x;
    private float y;
    private float drawWidth;
    private float drawHeight;
    private float alpha = 1f;
    private final float[] vertices = new float[20];

    public Sprite(TextureRegion region) {
        super(region);
        setSize(region.regionWidth, region.regionHeight);
        originX = drawWidth / 2f;
        originY = drawHeight / 2f;
    }

    public void setSize(float width, float height) {
        drawWidth = width;
        drawHeight = height;
        dirty = true;
    }

    public void setX(float x) {
        this.x = x;
        dirty = true;
    }

    public void setY(float y) {
        this.y = y;
        dirty = true;
    }

    public void setPosition(float x, float y) {
        setX(x);
        setY(y);
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void draw(Batch batch) {
        // Corners in the order (x,y), (x,y2), (x2,y2), (x2,y), turned by rotation degrees about the
        // origin.
        float[] cornerX = {0, 0, drawWidth, drawWidth};
        float[] cornerY = {0, drawHeight, drawHeight, 0};
        float[] cornerU = {u, u, u2, u2};
        float[] cornerV = {v2, v, v, v2};
        double radians = Math.toRadians(rotation);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float color = Color.toFloatBits(1f, 1f, 1f, alpha);
        for (int i = 0; i < 4; i++) {
            float localX = cornerX[i] - originX;
            float localY = cornerY[i] - originY;
            vertices[i * 5] = x + originX + localX * cos - localY * sin;
            vertices[i * 5 + 1] = y + originY + localX * sin + localY * cos;
            vertices[i * 5 + 2] = color;
            vertices[i * 5 + 3] = cornerU[i];
            vertices[i * 5 + 4] = cornerV[i];
        }
        dirty = false;
        batch.draw(texture, vertices, 0, 20);
    }
}
