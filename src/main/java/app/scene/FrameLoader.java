/*
 * Cuts 32x32 frames from one row of a sprite sheet, scales each to three times its size, and
 * caches the list under a key derived from frameNumber. The static cache must be assigned before
 * loadFrames is called.
 */
package app.scene;

import shared.FrameKeys;

import gfx.Texture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


public class FrameLoader {
    public static HashMap<String,List<graphics.Sprite>> cache;

    public static void loadFrames(Texture texture, int frameNumber, int repetitions) {
        List<graphics.Sprite> frames = new ArrayList<>();

        int placesInLine = 32;
        int step = 32;
        // Pixel y of the sheet row: frameNumber 70 gives rowY 64, so firstNumber is 6.
        int rowY = (int) Math.floor(frameNumber*1f/placesInLine)*step;

        // Frames are cut from column i = firstNumber onward, at x = i*32.
        int firstNumber = frameNumber - rowY;
        int originKey = frameNumber;
        String keyName = FrameKeys.concat("", frameNumber);

        // A repetitions value of 0 or less caches an empty list under the plain frameNumber key.
        for(int i = firstNumber; i < firstNumber + repetitions; ++i){
            if (i != firstNumber) {
                // originKey starts at frameNumber and increments after each use, so later frames
                // append frameNumber, frameNumber+1, and so on.
                keyName = FrameKeys.concat(keyName, "-", originKey++);
            }

            graphics.Sprite sprite = new graphics.Sprite(new graphics.TextureRegion(texture, i*32, rowY, 32, 32));
            sprite.setSize(sprite.regionWidth*3, sprite.regionHeight*3);
            frames.add(sprite);
        }

        // The list is stored only once, under the key left after the last iteration.
        cache.put(keyName, frames);
    }
}
