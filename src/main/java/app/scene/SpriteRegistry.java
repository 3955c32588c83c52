/*
 * Keeps a static registry of sprites keyed by a prefix joined with a frame name through
 * FrameKeys.concat. registerCharacterFrames cuts a character's twelve walking and standing frames
 * from a sheet and stores them. The getters and copiers read the same map. The sprites map must be
 * assigned before any of these methods run.
 */
package app.scene;

import shared.FrameKeys;

import gfx.Texture;

import java.util.HashMap;

public class SpriteRegistry {
    public static HashMap<String, graphics.Sprite> sprites;

    /**
     * Pixel size of one character frame on the sheet; registerCharacterFrames reads these at call
     * time, so changing them affects later registrations.
     */
    public static int cellWidth = 52;
    public static int cellHeight = 97;

    /**
     * The key must be registered; a missing key yields null and fails at frame.u. Width is kept,
     * height is multiplied by skewFactor.
     */
    public static graphics.TextureRegion copyScaled(String key, float skewFactor) {
        graphics.TextureRegion frame = sprites.get(key);

        // The frame's normalized u and v times the texture size recover its pixel origin, so the
        // copy keeps the same x and y.
        graphics.TextureRegion region = new graphics.TextureRegion(frame);
        region.setRegion(Math.round(frame.u*frame.texture.getWidth()), Math.round(frame.v*frame.texture.getHeight()),
                frame.regionWidth, (int) (frame.regionHeight*skewFactor));
        return region;
    }

    public static void registerCharacterFrames(Texture texture,
                                               int row,
                                               String prefix,
                                               int startX,
                                               int startY) {
        // Characters are laid out five per row on the sheet.
        int x = row % 5;
        int y = row / 5;

        // Each block is 154 px wide, and each block row is 154*3 = 462 px tall. For example, row 7
        // gives x=2 and y=1, so atX = 308+startX and atY = 462+startY.
        int atX = 154*x + startX;
        int atY = 154*y*3 + startY;

        int w = cellWidth;
        int h = cellHeight;

        // Within a block, columns are walking_0 at atX, standing at atX+w and walking_1 at atX+2w;
        // the rows run down, left, right, up at offsets 0 to 3 times h.
        putNamedFrame(prefix, "walking_down_0", SpriteRegistry.createFrame(texture, atX, atY, w, h));
        putNamedFrame(prefix, "walking_down_1", SpriteRegistry.createFrame(texture, atX + w*2, atY, w, h));
        putNamedFrame(prefix, "standing_down_0", SpriteRegistry.createFrame(texture, atX + w, atY, w, h));

        putNamedFrame(prefix,"walking_left_0", SpriteRegistry.createFrame(texture, atX, atY + h, w, h));
        putNamedFrame(prefix,"walking_left_1", SpriteRegistry.createFrame(texture, atX + w*2, atY + h, w, h));
        putNamedFrame(prefix,"standing_left_0", SpriteRegistry.createFrame(texture, atX + w, atY + h, w, h));

        putNamedFrame(prefix,"walking_right_0", SpriteRegistry.createFrame(texture, atX, atY + h*2, w, h));
        putNamedFrame(prefix,"walking_right_1", SpriteRegistry.createFrame(texture, atX + w*2, atY + h*2, w, h));
        putNamedFrame(prefix,"standing_right_0", SpriteRegistry.createFrame(texture, atX + w, atY + h*2, w, h));

        putNamedFrame(prefix,"walking_up_0", SpriteRegistry.createFrame(texture, atX, atY + h*3, w, h));
        putNamedFrame(prefix,"walking_up_1", SpriteRegistry.createFrame(texture, atX + w*2, atY + h*3, w, h));
        putNamedFrame(prefix,"standing_up_0", SpriteRegistry.createFrame(texture, atX + w, atY + h*3, w, h));
    }

    public static graphics.Sprite createFrame(Texture texture, int x, int y, int w, int h) {
        // Builds a sprite from the given rectangle without registering it; callers store it
        // through putNamedFrame.
        graphics.Sprite frame = new graphics.Sprite(new graphics.TextureRegion(texture, x, y, w, h));
        return frame;
    }

    public static graphics.Sprite getFrame(String key) {
        return sprites.get(key);
    }

    public static graphics.Sprite getNamedFrame(String prefix, String key) {
        // A key that was never registered makes the lookup return null.
        key = FrameKeys.concat(prefix, key);
        return sprites.get(key);
    }

    public static graphics.TextureRegion copyNamedFrame(String prefix, String key) {
        key = FrameKeys.concat(prefix, key);
        return new graphics.TextureRegion(sprites.get(key));
    }

    /**
     * Registering the same prefix and name again replaces the earlier sprite.
     */
    public static void putNamedFrame(String prefix, String key, graphics.Sprite frame) {
        key = FrameKeys.concat(prefix, key);
        sprites.put(key, frame);
    }
}
