/*
 * Checks how FrameLoader cuts consecutive 32-unit tiles from one sheet row into Sprites and caches
 * them under a key built from the tile numbers. It then checks that a cached Sprite is drawn at
 * three times its size.
 */
package app.scene;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.files.FileHandle;
import gfx.Texture;
import graphics.Batch;
import graphics.Sprite;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class FrameLoaderTest {
    @Test
    public void tilesAreCutInARowOfTheSheetAndKeyedByTheirNumbers() {
        Texture tiles = new Texture(new FileHandle(new File("src/main/assets/t_p")), null, false);
        // The static cache is replaced so that only the frames loaded below are present.
        FrameLoader.cache = new HashMap<>();
        // Tile 70 is in sheet row 2 (y 64), column 6.
        FrameLoader.loadFrames(tiles, 70, 3);
        // With a count of 3 the entry is keyed "70-70-71"; with a count of 1 it is keyed just
        // "1120".
        FrameLoader.loadFrames(tiles, 1120, 1);

        List<Sprite> frames = FrameLoader.cache.get("70-70-71");
        assertEquals(3, frames.size());
        for (int i = 0; i < 3; i++) {
            Sprite frame = frames.get(i);
            // u and v are fractions of the texture, so multiplying by its size and rounding gives
            // pixel positions back. Frame i starts at x (6+i)*32: 192, 224 and 256.
            assertEquals((6 + i) * 32, Math.round(frame.u * tiles.getWidth()));
            assertEquals(64, Math.round(frame.v * tiles.getHeight()));
            assertEquals(32, frame.regionWidth);
        }
        assertEquals(1, FrameLoader.cache.get("1120").size());

        // Each tile is drawn three times its size.
        Batch batch = new Batch();
        batch.begin();
        frames.get(0).draw(batch);
        float[] quad = batch.drawn.get(0);
        // The differences between entries 10/11 and 0/1 of the drawn array are the quad's width
        // and height: 96 = 32*3.
        assertEquals(96f, quad[10] - quad[0], 0.001f);
        assertEquals(96f, quad[11] - quad[1], 0.001f);
    }
}
