/*
 * Builds a GameWorld the way the game screen does, for Robolectric tests. load() first clears
 * every singleton and static cache the world fills. It then opens room 0 in a fresh in-memory
 * store and attaches a fragment-backed ViewController with a fixed frame time. Finally it
 * registers the map, the tile texture, the character frames and the animation frames, read
 * straight from src/main/assets. The world is built last, once all of these statics are in place.
 */
package game;

import androidx.fragment.app.FragmentActivity;
import grid.LevelGrid;
import app.prefs.MemoryPreferenceStore;

import app.game.CustomerCache;
import app.game.LaneManager;
import app.game.MarkerRegistry;
import app.game.SpawnManager;
import app.game.SpotManager;
import app.scene.FloatingLabels;
import app.scene.FrameLoader;
import app.scene.SpriteRegistry;
import app.storage.Holder;
import shared.PatchHelper;
import engine.BaseFragment;
import engine.ViewController;
import com.badlogic.gdx.files.FileHandle;
import gfx.Texture;
import graphics.Batch;
import library.version.MultiTypeHolder;
import store.FloorTransaction;

import java.io.File;
import java.util.HashMap;

import org.robolectric.Robolectric;

/**
 * The world as GameScreen.loadResources builds it from the assets, over the store of a new game
 * with room 0 open, and the engine's frame time (a Robolectric test).
 */
public final class WorldFixture {
    /**
     * The store from the latest load(); tests run further transactions against it.
     */
    public static Holder holder;

    public static GameWorld load() {
        // Nulling the instances makes the next getInstance() build fresh objects, so state from an
        // earlier load does not carry over.
        LevelGrid.instance = null;
        MultiTypeHolder.gridInstance = null;
        SpawnManager.instance = null;
        LaneManager.instance = null;
        MarkerRegistry.instance = null;
        SpotManager.instance = null;
        CustomerCache.INSTANCE = null;
        FloatingLabels.labels.clear();

        holder = new Holder(new MemoryPreferenceStore(0));
        // Opens room 0, as a new game has it.
        holder.run(new FloorTransaction(holder, 0, 0));
        PatchHelper.dataStore = holder;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseFragment fragment = new BaseFragment();
        // commitNow attaches the fragment synchronously, before the ViewController is built on it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        PatchHelper.graphics = new ViewController(fragment, null, null);
        // Short enough that a walker's step (250 px/s) never jumps over its 6-pixel arrival zone.
        PatchHelper.graphics.deltaTime = 0.04f;

        PatchHelper.mapFile = asset("t_t");
        PatchHelper.tilesTexture = new Texture(asset("t_p"), null, false);
        Texture sheet = new Texture(asset("m_p"), null, false);
        SpriteRegistry.sprites = new HashMap<>();
        SpriteRegistry.registerCharacterFrames(sheet, 0, "cat_0", 0, 0);
        // Ten customer looks from the same sheet, named customer_0 to customer_9.
        for (int i = 0; i < 10; i++) {
            SpriteRegistry.registerCharacterFrames(sheet, i, "customer_" + i, 924, 462);
        }
        SpriteRegistry.sprites.put("character_shadow", SpriteRegistry.createFrame(sheet, 1152, 0, 32, 32));
        SpriteRegistry.sprites.put("cookie0", SpriteRegistry.createFrame(sheet, 1216, 96, 32, 32));
        FrameLoader.cache = new HashMap<>();
        FrameLoader.loadFrames(PatchHelper.tilesTexture, 1120, 8);
        FrameLoader.loadFrames(PatchHelper.tilesTexture, 1952, 15);
        FrameLoader.loadFrames(PatchHelper.tilesTexture, 3056, 3);
        return new GameWorld(new Batch());
    }

    private static FileHandle asset(String name) {
        // Reads from the source asset folder by a path relative to the working directory, not
        // through the Android asset manager.
        return new FileHandle(new File("src/main/assets/" + name));
    }
}
