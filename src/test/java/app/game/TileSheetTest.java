/*
 * Decodes bitmap assets straight from the source tree under Robolectric's native graphics mode, so
 * that real pixels can be compared. It then checks how TileSheet and SpriteLoader cut and scale
 * them. Each check samples the centre of a scaled frame and compares it with the matching point in
 * the source sheet.
 */
package app.game;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TileSheetTest {
    /**
     * The path is relative to the working directory, so the test has to run from the module root.
     */
    private static Bitmap decode(String asset) throws Exception {
        byte[] bytes = Files.readAllBytes(new File("src/main/assets/" + asset).toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Test
    public void avatarFramesAreTheTwentyGridTilesScaledToWidth512() throws Exception {
        Bitmap sheet = decode("m_p");
        // loadFrames fills the static TileSheet.frames, and getFrame reads from that same
        // collection.
        TileSheet.loadFrames(sheet);
        assertEquals(20, TileSheet.frames.size());
        Bitmap last = TileSheet.getFrame(19);
        assertEquals(512, last.getWidth());
        assertEquals(512, last.getHeight());
        // Key 19 is row 3, column 4 of the grid at (1377, 153): its centre has the tile's colour.
        assertEquals(sheet.getPixel(1377 + 4 * 51 + 25, 153 + 3 * 51 + 25), last.getPixel(256, 256));
    }

    @Test
    public void portraitsAreCutSideBySideAndScaledToWidth1024() throws Exception {
        Bitmap sheet = decode("s_m");
        // The static map is replaced so that sprites from earlier runs don't count.
        SpriteLoader.sprites = new HashMap<>();
        SpriteLoader.loadSprites(sheet);
        Bitmap happy = SpriteLoader.sprites.get("HAPPY");
        assertEquals(1024, happy.getWidth());
        assertEquals(1861, happy.getHeight());
        // Sample columns 110, 330 and 550 are 220 apart: the portraits sit side by side, and each
        // sample is at the middle of one. Scaled by about 1024/220, source y 200 lands near row
        // 930.
        assertEquals(sheet.getPixel(110, 200), SpriteLoader.sprites.get("ANGRY").getPixel(512, 930));
        assertEquals(sheet.getPixel(330, 200), happy.getPixel(512, 930));
        assertEquals(sheet.getPixel(550, 200), SpriteLoader.sprites.get("NORMAL").getPixel(512, 930));
    }
}
