/*
 * Checks SpriteRegistry's static sprite map. Character-block frames are registered under a prefix
 * and cut from cells of a sheet. Lookups with an empty prefix use the plain key, copies are
 * separate objects, and copyScaled changes only the height. setUp loads the sheet and gives each
 * test a fresh map.
 */
package app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.badlogic.gdx.files.FileHandle;
import gfx.Texture;
import graphics.Sprite;
import graphics.TextureRegion;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class SpriteRegistryTest {
    private Texture sheet;

    @Before
    public void setUp() {
        sheet = new Texture(new FileHandle(new File("src/main/assets/m_p")), null, false);
        SpriteRegistry.sprites = new HashMap<>();
    }

    /**
     * u and v are fractions of the sheet, so they are scaled by its size and rounded back to
     * pixels before being compared.
     */
    private static void assertCut(TextureRegion r, Texture sheet, int x, int y, int w, int h) {
        assertEquals(x, Math.round(r.u * sheet.getWidth()));
        assertEquals(y, Math.round(r.v * sheet.getHeight()));
        assertEquals(w, r.regionWidth);
        assertEquals(h, r.regionHeight);
    }

    @Test
    public void characterBlockFramesAreKeyedByPrefixAndCutFromTheirCells() {
        // Block 7 is column 2, row 1: it starts at (308, 462) from the given origin.
        SpriteRegistry.registerCharacterFrames(sheet, 7, "cat_7", 0, 0);
        // One block registration adds 12 named frames, each a 52 by 97 cell.
        assertEquals(12, SpriteRegistry.sprites.size());
        assertCut(SpriteRegistry.getNamedFrame("cat_7", "walking_down_0"), sheet, 308, 462, 52, 97);
        // getFrame takes the prefix and the frame name joined with no separator; getNamedFrame
        // takes them as two arguments.
        assertCut(SpriteRegistry.getFrame("cat_7standing_down_0"), sheet, 360, 462, 52, 97);
        // walking_up_1 is two cells right (308+104) and three rows down (462+3*97) of
        // walking_down_0.
        assertCut(SpriteRegistry.getNamedFrame("cat_7", "walking_up_1"), sheet, 412, 462 + 3 * 97, 52, 97);

        // For block 0 with origin (924, 462), standing_left_0 lands at (976, 559), one cell right
        // and one row down of the origin.
        SpriteRegistry.registerCharacterFrames(sheet, 0, "customer_0", 924, 462);
        assertCut(SpriteRegistry.getNamedFrame("customer_0", "standing_left_0"), sheet, 976, 559, 52, 97);
    }

    @Test
    public void anEmptyPrefixFindsAPlainKeyAndCopiesAreSeparate() {
        Sprite shadow = new Sprite(new TextureRegion(sheet, 1152, 0, 32, 32));
        SpriteRegistry.sprites.put("character_shadow", shadow);
        // With an empty prefix, the lookup key is just "character_shadow".
        TextureRegion copy = SpriteRegistry.copyNamedFrame("", "character_shadow");
        assertNotSame(shadow, copy);
        assertCut(copy, sheet, 1152, 0, 32, 32);
    }

    @Test
    public void copyScaledKeepsOriginAndWidthAndScalesHeight() {
        SpriteRegistry.sprites.put("fill", SpriteRegistry.createFrame(sheet, 1152, 128, 7, 26));
        // Scaling by 0.5 halves the height from 26 to 13 and keeps the origin and width; the
        // stored frame stays at 26.
        assertCut(SpriteRegistry.copyScaled("fill", 0.5f), sheet, 1152, 128, 7, 13);
        assertCut(SpriteRegistry.getFrame("fill"), sheet, 1152, 128, 7, 26);
    }
}
