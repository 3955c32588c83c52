/*
 * Slices 51-pixel tiles from a five-column sheet grid starting at (1377, 153) into frames, keyed
 * row*5+col.
 */
package app.game;

import android.graphics.Bitmap;

import java.util.HashMap;

public class TileSheet {
    public static HashMap<Integer, Bitmap> frames;
    public static HashMap<Integer, Bitmap> framesAlt;
    public static HashMap<Integer, Bitmap> icons;

    public static Bitmap getFrame(int index) {
        return frames.get(index);
    }

    public static void loadFrames(Bitmap base) {
        frames = new HashMap<>();
        for (int i = 0; i < 16; i++) {
            // Cell i sits at column i%5, row i/5; i=7 reads x=1479, y=204 and keys 7.
            Bitmap bitmap = Bitmap.createBitmap(base, 1377 + ((i % 5) * 51), 153 + ((i / 5) * 51), 51, 51);
            frames.put(Integer.valueOf((i / 5) * 5 + (i % 5)), bitmap);
        }
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 5; col++) {
                Bitmap bitmap = Bitmap.createBitmap(base, 1377 + (col * 51), 153 + (row * 51), 51, 51);
                // This pass stores scaled cells under keys 0 to 19, replacing the first pass's
                // entries 0 to 15.
                frames.put(Integer.valueOf((row * 5) + col), BitmapScaler.scaleBitmap(bitmap, 2));
            }
        }
    }
}
