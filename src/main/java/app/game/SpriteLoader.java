/*
 * Cuts three 220x400 faces side by side from a sheet's top edge at x 0, 220 and 440, storing
 * scaled copies; sprites must already be created.
 */
package app.game;

import android.graphics.Bitmap;

import java.util.HashMap;

public class SpriteLoader {

    public static HashMap<String, Bitmap> sprites;

    public static void loadSprites(Bitmap bitmap) {
        sprites.put("ANGRY", BitmapScaler.scaleBitmap(Bitmap.createBitmap(bitmap, 0, 0, 220, 400), 1));
        sprites.put("HAPPY", BitmapScaler.scaleBitmap(Bitmap.createBitmap(bitmap, 220, 0, 220, 400), 1));
        sprites.put("NORMAL", BitmapScaler.scaleBitmap(Bitmap.createBitmap(bitmap, 440, 0, 220, 400), 1));
    }
}
