/*
 * Checks TileRenderer's culling. The layer is 10 by 10 tiles of 32 units drawn at scale 3, so each
 * cell covers 96 units, and only cells touching clipRect are sent to the Batch. The Batch records
 * each drawn quad in its drawn list. setUp builds the layer and begins the batch. Group offsets
 * shift the culled window, and a hidden layer draws nothing.
 */
package app.render;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.files.FileHandle;
import gfx.Texture;
import graphics.Batch;
import graphics.TextureRegion;
import maps.TiledMap;
import maps.TiledMapTileLayer;
import maps.TiledMapTile;
import nodes.SceneGroup;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

public class TileRendererTest {
    /**
     * Entries 0 and 1 of each recorded vertex array are read as the quad's x and y.
     */
    private final Batch batch = new Batch();
    private TileRenderer renderer;
    private TiledMapTileLayer layer;

    @Before
    public void setUp() {
        // One 32 by 32 region from the sheet is reused as the tile for every cell.
        Texture tiles = new Texture(new FileHandle(new File("src/main/assets/t_p")), null, false);
        TiledMapTile tile = new TiledMapTile(0, new TextureRegion(tiles, 0, 0, 32, 32));
        layer = new TiledMapTileLayer(10, 10, 32, 32);
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                TiledMapTileLayer.Cell cell = new TiledMapTileLayer.Cell();
                cell.tile = tile;
                layer.setCell(x, y, cell);
            }
        }
        // The unit scale of 3 is what turns 32-unit tiles into 96-unit cells.
        renderer = new TileRenderer(new TiledMap(), 3f, batch);
        // The batch is begun before any render; the last test begins it again and then expects an
        // empty drawn list.
        batch.begin();
    }

    @Test
    public void onlyCellsOverlappingTheClipAreDrawn() {
        // Cells are 96 units; x 100..300 touches columns 1..3. Rows run from 0 up to
        // (200 + 96) / 96 = 3, which includes the one past the clip.
        renderer.clipRect.set(100, 0, 200, 200);
        renderer.render(layer);
        // Three columns by four rows gives 12 quads.
        assertEquals(12, batch.drawn.size());
        float[] first = batch.drawn.get(0);
        // The first quad is column 1, row 3 (x 96, y 288) and the last is column 3, row 0 (x 288,
        // y 0). Rows are therefore drawn from the top down.
        assertEquals(96f, first[0], 0f);
        assertEquals(288f, first[1], 0f);
        float[] last = batch.drawn.get(11);
        assertEquals(288f, last[0], 0f);
        assertEquals(0f, last[1], 0f);
    }

    @Test
    public void aClipBeyondTheMapDrawsEveryCellOnce() {
        // A clip far larger than the map is clamped to its 10 by 10 cells, so each cell is drawn
        // exactly once.
        renderer.clipRect.set(-500, -500, 5000, 5000);
        renderer.render(layer);
        assertEquals(100, batch.drawn.size());
    }

    @Test
    public void groupOffsetsMoveTheCulledWindowAndHiddenLayersAreSkipped() {
        SceneGroup group = new SceneGroup();
        group.children.add(layer);
        layer.parent = group;
        // The group's offsetY 32 lowers its layers by one 96-unit cell: map row 1 is drawn at y 0,
        // and rows 1..3 by 2 columns are culled in.
        group.offsetY = 32;
        // The offset is invalidated after offsetY changes so that the renderer picks up the new
        // value.
        group.invalidateRenderOffset();
        renderer.clipRect.set(0, 0, 96, 96);
        renderer.render(group);
        // Three rows by two columns gives 6 quads; the last one, at x 96 and y 0, is column 1 of
        // map row 1.
        assertEquals(6, batch.drawn.size());
        float[] last = batch.drawn.get(5);
        assertEquals(96f, last[0], 0f);
        assertEquals(0f, last[1], 0f);

        batch.begin();
        // With its only layer hidden, the group sends nothing to the batch.
        layer.visible = false;
        renderer.render(group);
        assertEquals(0, batch.drawn.size());
    }
}
