/*
 * Sets up and runs the main bakery game screen. loadResources clears the static level instances,
 * sends touch input to a GestureDetector, loads two textures into named sprite and tile frames,
 * and seeds checkouts, cats and customers from the stored state. Each renderFrame eases the
 * camera, then advances customers, cats, cars, animation timers and belt lanes. It then draws the
 * map, the floors, walls or roof, creatures, stars and floating price labels, and chooses a
 * tutorial step. Much of this state sits in static registries and singletons, and renderFrame,
 * placeItem and markCheckoutReady all need the world, layout and frames that loadResources builds,
 * so loadResources must run first.
 */
package game.screen;

import android.opengl.GLES20;
import android.os.Bundle;

import grid.LevelGrid;

import shared.PatchHelper;
import core.Numbers;

import app.cafe.MainFragment;
import app.cafe.ScreenRefresher;
import app.cafe.AlarmTask;

import com.badlogic.gdx.math.Matrix4;
import com.google.firebase.analytics.FirebaseAnalytics;

import engine.TouchHandler;

import actions.StoreActions;

import app.scene.StoryController;

import shared.FrameKeys;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import app.game.BaseBoard;
import app.game.GameBoard;
import game.GameWorld;
import app.game.IdlePredicate;
import app.game.CustomerCache;
import app.game.CustomerSpawner;
import app.game.DispatchConsumer;
import app.game.EnabledFilter;
import app.game.IndexedUpdater;
import app.game.ItemOrderComparator;
import app.game.LaneManager;
import app.game.MarkerRegistry;
import app.game.MoveOrHideAction;
import app.game.OffscreenFilter;
import app.game.PlayerEventConsumer;
import app.game.SpawnManager;
import app.game.SpotManager;

import app.sprites.Car;
import app.sprites.Cat;
import app.sprites.FloatPoint;
import app.sprites.Creature;
import app.sprites.Customer;

import app.config.ScreenLayout;

import app.render.BaseRenderer;

import app.data.SchedulePolicy;
import app.data.PriceRange;
import app.data.ProductConfig;

import app.simulation.ShopperRoute;

import app.storage.Holder;

import app.scene.FrameLoader;
import app.scene.FloatingLabels;
import app.scene.GameSingleton;
import app.scene.SpriteRegistry;
import app.scene.DialogCallback;

import com.badlogic.gdx.files.FileHandle;

import gfx.Texture;
import gfx.ViewCamera;

import graphics.Batch;
import graphics.Sprite;
import graphics.TextureRegion;

import input.GestureDetector;

import library.version.MultiTypeHolder;

import nodes.SceneGroup;
import nodes.SceneNode;

import stage.StageState;

import com.badlogic.gdx.math.Vector3;
import app.geom.Position;

import base.BaseScreen;

import upgrades.UpgradeInfo;

import validation.Checks;

import motion.CarMotion;

/**
 * Screen that also takes gestures: loadResources sets a GestureDetector that wraps this instance
 * as the touch handler's processor.
 */
public class GameScreen extends BaseScreen implements GestureDetector.GestureListener {
    /**
     * Created in loadResources and handed to GameWorld; each frame it is given the camera's
     * combined matrix before anything is drawn.
     */
    public Batch spriteBatch;
    /**
     * Shared with the tutorial. renderFrame eases its zoom and position toward targetZoom and
     * destination, while placeItem and the tutorial steps set destination, targetZoom, follow and
     * listener.
     */
    public ScreenLayout cameraController;
    public StoryController tutorial;
    /**
     * Copied into StageState.currentFloor at the start of every frame. Drawing, cat filtering and
     * label filtering read that copy, not this field.
     */
    public int currentFloor = 0;
    /**
     * Cast to MainFragment everywhere it is used, so at runtime it must be a MainFragment.
     */
    public Host host;
    /**
     * Null until loadResources builds it, so renderFrame and placeItem cannot run before then.
     */
    public GameWorld gameWorld;

    /**
     * Builds everything the frame loop reads, in a fixed order: static instances are cleared,
     * input is hooked, then textures and frame registries are filled before any creature exists.
     * The world is created before checkouts, cats and customers are seeded from the stored state.
     */
    @Override
    public void loadResources() {
        // tempFiles is assigned further down in this method, so a non-null map means a load
        // already ran in this process. That case is logged to Firebase Analytics with an empty
        // bundle before the map is replaced.
        if (PatchHelper.tempFiles != null) {
            // Throws if host is null; the cast also fails if host is not a MainFragment.
            Objects.requireNonNull((MainFragment) host);
            // The holder's value is cast to FirebaseAnalytics, so this instance must hold an
            // analytics object.
            MultiTypeHolder tracker = MultiTypeHolder.getAltGridInstance();
            Bundle bundle = new Bundle();
            ((FirebaseAnalytics) tracker.value).logEvent("error_fragment_restart_situation", bundle);
        }
        // Each static instance is nulled before anything in this load or in renderFrame reads it,
        // so values from an earlier load are not reused.
        LevelGrid.instance = null;
        MultiTypeHolder.gridInstance = null;
        SpawnManager.instance = null;
        LaneManager.instance = null;
        MarkerRegistry.instance = null;
        SpotManager.instance = null;
        CustomerCache.INSTANCE = null;

        TouchHandler touchHandler = PatchHelper.input;
        GestureDetector gestureDetector = new GestureDetector(this);
        // The processor is assigned while holding the touch handler's monitor, matching any other
        // code that locks on the same object.
        synchronized (touchHandler) {
            touchHandler.processor = gestureDetector;
        }

        System.out.println("Loading - Start");
        PatchHelper.tempFiles = new HashMap<>();
        PatchHelper.mapFile = PatchHelper.getOrCreateTempFile("t_t");
        PatchHelper.tilesFile = PatchHelper.getOrCreateTempFile("t_p");

        // Same name as tilesFile; sprite frames below come from "m_p" (spriteSheet), while
        // FrameLoader reads from this "t_p" texture.
        FileHandle tilesFile = PatchHelper.getOrCreateTempFile("t_p");
        Texture tilesTexture = new Texture(tilesFile, null, false);
        PatchHelper.tilesTexture = tilesTexture;

        FileHandle sheetFile = PatchHelper.getOrCreateTempFile("m_p");
        Texture spriteSheet = new Texture(sheetFile, null, false);
        PatchHelper.spritesTexture = spriteSheet;

        // The map is replaced rather than cleared, which drops frames from any earlier load before
        // the character, car, font, cookie, star, floor and bar frames are added.
        SpriteRegistry.sprites = new HashMap<>();

        // Sixteen cat frame sets are read from the sheet origin, and ten customer sets from offset
        // 924, 462. Each key is built from a prefix and the index, which is the value
        // registerCharacterFrames also receives.
        for (int i = 0; i < 16; i++) {
            SpriteRegistry.registerCharacterFrames(spriteSheet, i, FrameKeys.concat("cat_", i), 0, 0);
        }

        for (int i = 0; i < 10; i++) {
            SpriteRegistry.registerCharacterFrames(spriteSheet, i, FrameKeys.concat("customer_", i), 924, 462);
        }

        // Four 64 x 64 car frames in one row, one for each direction, starting at x 864 with a
        // 64-pixel step.
        SpriteRegistry.putNamedFrame("car_0", "up", SpriteRegistry.createFrame(spriteSheet, 864, 0, 64, 64));
        SpriteRegistry.putNamedFrame("car_0", "right", SpriteRegistry.createFrame(spriteSheet, 928, 0, 64, 64));
        SpriteRegistry.putNamedFrame("car_0", "down", SpriteRegistry.createFrame(spriteSheet, 992, 0, 64, 64));
        SpriteRegistry.putNamedFrame("car_0", "left", SpriteRegistry.createFrame(spriteSheet, 1056, 0, 64, 64));

        // x offsets of the glyphs in the font strip, one more entry than characters
        int[] fontOffsets = {
                0, 56, 98, 153, 205, 260, 314, 369, 423, 475, 532, 583, 634, 688, 741, 794, 849, 901, 953, 985, 1037, 1090, 1143, 1194, 1249, 1301, 1356, 1413, 1470, 1523, 1574, 1627, 1678, 1728, 1777, 1827, 1879, 1902, 1925, 1975, 2001, 2053, 2077, 2104, 2147, 2218, 2295, 2380
        };

        // Each character of the glyph string uses the fontOffsets entry at the same index. Its
        // frame starts at that offset plus 1216 and is as wide as the gap to the next entry. So
        // '0' starts at x 1216 and is 56 wide, and every glyph is 87 tall at y 0. The key is the
        // character itself, and labels look glyphs up by upper-case character.
        for (int i = 0; i < "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ.,+!? :/%$#".toCharArray().length; i++) {
            char c = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ.,+!? :/%$#".toCharArray()[i];
            int x = fontOffsets[i] + 1216;
            int width = fontOffsets[i + 1] - fontOffsets[i];
            SpriteRegistry.sprites.put(String.valueOf(c), SpriteRegistry.createFrame(spriteSheet, x, 0, width, 87));
        }

        // Thirteen 32 x 32 cookie frames at y 96, stepping 32 pixels from x 1216, so cookie index
        // 2 starts at x 1280.
        for (int i = 0; i < 13; i++) {
            SpriteRegistry.sprites.put(FrameKeys.concat("cookie", i), SpriteRegistry.createFrame(spriteSheet, i * 32 + 1216, 96, 32, 32));
        }

        // Drawn above starred cats on the current floor, spinning by starTurn.
        SpriteRegistry.putNamedFrame("star", "1", SpriteRegistry.createFrame(spriteSheet, 2560, 128, 320, 320));

        // renderFrame draws part_0, part_1 and part_2 in turn, one per floor below the current
        // one, and part_shadow under the current floor when it is not the top floor.
        SpriteRegistry.putNamedFrame("floor", "part_0", SpriteRegistry.createFrame(spriteSheet, 1920, 128, 590, 76));
        SpriteRegistry.putNamedFrame("floor", "part_1", SpriteRegistry.createFrame(spriteSheet, 1920, 224, 590, 74));
        SpriteRegistry.putNamedFrame("floor", "part_2", SpriteRegistry.createFrame(spriteSheet, 1920, 320, 590, 74));
        SpriteRegistry.putNamedFrame("floor", "part_shadow", SpriteRegistry.createFrame(spriteSheet, 1920, 416, 590, 94));

        SpriteRegistry.sprites.put("progressbar_fill_gradient_customer", SpriteRegistry.createFrame(spriteSheet, 1152, 96, 7, 26));
        SpriteRegistry.sprites.put("progressbar_fill_gradient_cat", SpriteRegistry.createFrame(spriteSheet, 1152, 128, 7, 26));
        SpriteRegistry.sprites.put("character_shadow", new Sprite(new TextureRegion(spriteSheet, 1152, 0, 32, 32)));

        Texture tiles = PatchHelper.tilesTexture;
        // The tile frame cache is replaced, so every loadFrames call below reads the "t_p"
        // texture, not the sprite sheet.
        FrameLoader.cache = new HashMap<>();

        FrameLoader.loadFrames(tiles, 1120, 8);
        FrameLoader.loadFrames(tiles, 1152, 8);
        FrameLoader.loadFrames(tiles, 1198, 8);
        FrameLoader.loadFrames(tiles, 1230, 8);
        FrameLoader.loadFrames(tiles, 1262, 8);
        FrameLoader.loadFrames(tiles, 1280, 8);
        FrameLoader.loadFrames(tiles, 1294, 8);
        FrameLoader.loadFrames(tiles, 1326, 8);
        FrameLoader.loadFrames(tiles, 1358, 8);
        FrameLoader.loadFrames(tiles, 1390, 8);
        FrameLoader.loadFrames(tiles, 1422, 8);
        FrameLoader.loadFrames(tiles, 1344, 8);
        FrameLoader.loadFrames(tiles, 1376, 8);
        FrameLoader.loadFrames(tiles, 1184, 8);
        FrameLoader.loadFrames(tiles, 1216, 8);
        FrameLoader.loadFrames(tiles, 1248, 8);
        FrameLoader.loadFrames(tiles, 1952, 15);
        FrameLoader.loadFrames(tiles, 1984, 15);
        FrameLoader.loadFrames(tiles, 2016, 15);
        FrameLoader.loadFrames(tiles, 2048, 15);
        FrameLoader.loadFrames(tiles, 2080, 15);
        FrameLoader.loadFrames(tiles, 3056, 3);
        FrameLoader.loadFrames(tiles, 3184, 4);
        FrameLoader.loadFrames(tiles, 3152, 4);
        FrameLoader.loadFrames(tiles, 3216, 4);
        FrameLoader.loadFrames(tiles, 3248, 4);
        FrameLoader.loadFrames(tiles, 1968, 6);
        FrameLoader.loadFrames(tiles, 2000, 6);
        FrameLoader.loadFrames(tiles, 2033, 6);
        FrameLoader.loadFrames(tiles, 2065, 6);

        // Throws if GameSingleton returns null; nothing below keeps the returned value.
        Objects.requireNonNull(GameSingleton.getInstance());

        // The batch and layout must exist before the world and the tutorial, because the world
        // draws with spriteBatch and the tutorial moves cameraController.
        spriteBatch = new Batch();
        cameraController = new ScreenLayout();
        gameWorld = new GameWorld(spriteBatch);
        tutorial = new StoryController(host, cameraController);

        // The seeding below reads this state; dataStore must be a Holder.
        PriceRange state = ((Holder) PatchHelper.dataStore).getState();

        // Calls markCheckoutReady once per cashier, so with 2 cashiers the first two locked
        // checkouts in list order become unlocked.
        for (int i = 0; i < state.checkout.cashiers; i++) {
            markCheckoutReady();
        }

        // Places cats items for each room; the first starCats of them are starred.
        // With cats 3 and starCats 1 the flags are true, false, false.
        for (ProductConfig room : state.rooms) {
            long remaining = room.starCats;
            for (int j = 0; j < room.cats; j++) {
                // placeItem may also move the camera. If the stored first room still reports zero
                // cats at each call, every new item becomes the followed target, and the last one
                // placed wins.
                placeItem(room.number, room.avatarId, true, remaining-- > 0);
            }
        }

        // Runs after the items are placed. renderFrame looks up walkSpeeds and cookingSpeeds by
        // each cat's index.
        gameWorld.loadSpeeds(state.rooms);

        // Starts with twice countCats() customers, each given a home before the first
        // frame.
        for (int i = 0; i < PatchHelper.countCats() * 2; i++) {
            CustomerSpawner spawner = gameWorld.spawner;
            spawner.spawnCustomer().home = spawner.randomSpawnPoint().position;
        }

        // Deletes every plain file whose name starts with sys_ in the folder that holds the map
        // temp file. Subfolders are skipped, and if listFiles returns null because of an I/O
        // error, no files are deleted.
        File dir = PatchHelper.mapFile.file().getParentFile();
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (!f.isDirectory() && f.getName().startsWith("sys_")) {
                        f.delete();
                    }
                }
            }
        }

        // File.delete removes a directory only if it is empty, so the folder stays whenever other
        // entries remain. The boolean result is not checked.
        dir.delete();
        System.out.println("Loading - End");
    }

    /**
     * Runs one frame in a fixed order: camera easing first, then simulation (customers, cats,
     * cars, animation timers, lanes), then drawing, then the tutorial step and UI refresh. Every
     * timer advances by PatchHelper.graphics.deltaTime.
     */
    @Override
    public void renderFrame() {
        Objects.requireNonNull(PatchHelper.gl);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Objects.requireNonNull(PatchHelper.gl);
        GLES20.glClear(16384);

        // Drawing and label filtering read StageState.currentFloor, so it is set before any of
        // them run.
        StageState.currentFloor = currentFloor;
        ScreenLayout camera = cameraController;
        camera.camera.update();
        // Zoom eases toward targetZoom at 0.5 per second of deltaTime (1.0 to 2.0 takes about 2
        // s), and only while a destination is set. The direction compares against the layout's
        // stored zoom, not the live camera zoom. Within 0.01 it snaps and clears targetZoom.
        if (camera.destination != null && camera.targetZoom != null) {
            float diff = Math.abs(camera.targetZoom - camera.camera.zoom);
            if (diff < 0.01f) {
                camera.zoom = camera.camera.zoom = camera.targetZoom;
                camera.targetZoom = null;
            } else {
                float z = camera.camera.zoom;
                // With a stored zoom of 1.0, a target of 2.0 and deltaTime 0.016, the camera zoom
                // goes from 1.0 to 1.008 this frame.
                camera.camera.zoom = (camera.targetZoom > camera.zoom)
                        ? z + PatchHelper.graphics.deltaTime * 0.5f
                        : z - PatchHelper.graphics.deltaTime * 0.5f;
            }
        }
        // Arrival means within 5 units. Destination is cleared first, and the listener is cleared
        // before onChanged runs, so a callback that sets a new destination and listener keeps
        // them.
        if (camera.destination != null) {
            Vector3 pos = camera.camera.position;
            float cx = pos.x;
            float cy = pos.y;
            float dx = camera.destination.x - cx;
            float dy = camera.destination.y - cy;
            float dist = Math.abs((float) Math.sqrt(dx * dx + dy * dy));
            if (dist < 5.0f) {
                camera.destination = null;
                if (camera.listener != null) {
                    ScreenLayout.Callback old = camera.listener;
                    camera.listener = null;
                    old.onChanged();
                }
            } else {
                // Step length per frame is deltaTime / zoom times a speed: farSpeed beyond 30
                // units, 200 closer in. At zoom 2 and deltaTime 0.016 the close-range step is 1.6
                // units.
                float speed = PatchHelper.graphics.deltaTime / camera.camera.zoom * (dist > 30.0f ? camera.farSpeed : 200.0f);
                float targetX = camera.destination.x;
                float targetY = camera.destination.y;
                float ndx = targetX - cx;
                float ndy = targetY - cy;
                // norm is the same length as dist. The zero check only guards the division,
                // because any dist under 5 already took the arrival branch.
                float norm = (float) Math.sqrt(ndx * ndx + ndy * ndy);
                if (norm != 0.0f) {
                    ndx /= norm;
                    ndy /= norm;
                }
                ndx *= speed;
                ndy *= speed;
                Vector3 p = camera.camera.position;
                p.set(p.x + ndx, p.y + ndy, p.z + 0.0f);
            }
        }
        // This runs after the move, so while a creature is followed the destination is renewed
        // every frame, even after an arrival has cleared it.
        if (camera.follow != null) {
            camera.destination = new Position(camera.follow.position);
        }

        Batch batch = spriteBatch;
        Matrix4 projection = cameraController.camera.combined;
        // While the batch is drawing, queued sprites are flushed under the old matrix before the
        // projection changes, and the matrices are set again afterwards.
        if (batch.drawing) batch.flush();
        batch.projectionMatrix.set(projection);
        if (batch.drawing) batch.setupMatrices();
        GameWorld gw = gameWorld;

        CustomerSpawner spawner = gw.spawner;
        // Two independent timers: the first only spawns a customer, the second spawns one that
        // already has a home, a finished progress bar and its route advanced one stage.
        spawner.spawnChance.y += PatchHelper.graphics.deltaTime;
        // spawnChance.x is rewritten at the end of every frame from countCats(), so a change in
        // that count affects the next frame's check.
        if (spawner.spawnChance.wrapIfOverflow()) {
            spawner.spawnCustomer();
        }
        spawner.spawnRate.y += PatchHelper.graphics.deltaTime;
        if (spawner.spawnRate.wrapIfOverflow()) {
            Customer c = spawner.spawnCustomer();
            c.home = spawner.randomSpawnPoint().position;
            c.progressBar.done = true;
            c.route.advance();
        }

        BaseBoard board = gw.spawner;
        // Items parked in pendingItems rejoin activeItems before idle ones are filtered out.
        board.activeItems.addAll(board.pendingItems);
        board.pendingItems.clear();
        board.activeItems.removeIf(IdlePredicate.INSTANCE);

        for (Iterator<Creature> iterator = board.activeItems.iterator(); iterator.hasNext(); ) {
            Creature creature = iterator.next();
            // Every item on the spawner board is cast to Customer, so that board must hold only
            // customers.
            Customer customer = (Customer) creature;
            boolean served = false;
            // Each customer updates before the car checks and the serving check, which then use
            // its new position and facing.
            customer.update();
            for (Car car : SpotManager.getInstance().items) {
                Position pos = creature.position;
                int facing = creature.lastFacing;
                CarMotion movementRule = car.movement;
                int mode = movementRule.direction;
                Checks.requireValid(mode);
                // only customers walking across the car's lane are hurried along
                boolean crossing = (mode == 1 || mode == 3)
                        ? (facing == 2 || facing == 4)
                        : (facing == 1 || facing == 3);
                // A car moving in direction 1 hurries a customer facing 2 but not one facing 3.
                // Each matching car adds its own boost of 10, so two cars give two boosts.
                if (crossing && movementRule.matcher.matches(pos)) {
                    creature.boost(10.0f);
                }
            }
            MarkerRegistry markerRegistry = MarkerRegistry.getInstance();
            FloatPoint anchor = customer.checkout;
            // A checkout with no entry in markers returns null here, and the call to matches then
            // throws.
            if (anchor != null && markerRegistry.markers.get(anchor).matches(customer)) {
                ShopperRoute shopperRoute = customer.route;
                // Only customers waiting in the queue with no routes are served. Progress grows by
                // deltaTime until it passes threshold, and a sale happens only while cookies are
                // above zero; otherwise progress keeps growing.
                if (ShopperRoute.SHOPPER_STAGE.values()[shopperRoute.index] == ShopperRoute.SHOPPER_STAGE.MOVING_IN_QUEUE && customer.routes == null) {
                    boolean hasCookies = ((Holder) PatchHelper.dataStore).getState().cookies.compareTo(BigDecimal.ZERO) > 0;
                    Creature.Progress progress = customer.progressBar;
                    float value = progress.value;
                    if (value > progress.threshold && hasCookies) {
                        // The BigDecimal result is shown as the floating label's value at the
                        // customer's position.
                        BigDecimal price = (BigDecimal) StoreActions.run((Holder) PatchHelper.dataStore, 1);
                        Position pos = customer.position;
                        float labelX = pos.x;
                        float labelY = pos.y;
                        List<FloatingLabels.Label> list = FloatingLabels.labels;
                        FloatingLabels.Label label = new FloatingLabels.Label(labelX, labelY, price);
                        list.add(label);
                        // Only the first marker that matches this customer has its target cleared;
                        // the loop stops there.
                        for (MarkerRegistry.Marker marker : markerRegistry.markers.values()) {
                            if (!marker.matches(customer)) continue;
                            marker.target = null;
                            break;
                        }
                        served = true;
                    } else {
                        progress.value = value + PatchHelper.graphics.deltaTime;
                    }
                }
            }
            // On a sale, progress is not advanced this frame; the customer is only marked done.
            if (served) {
                customer.progressBar.done = true;
            }
        }

        GameBoard gameBoard = gw.board;
        // Each queued entry goes to PlayerEventConsumer with mode 0 (mode 1 is used for
        // floorsToStar below). Every queue is cleared right after processing, so no entry is
        // applied twice.
        gameBoard.pendingItems.forEach(new PlayerEventConsumer(gameBoard, 0));
        gameBoard.pendingItems.clear();
        for (Creature cat : gameBoard.activeItems) {
            // Floor speeds are looked up by the cat's index, so walkSpeeds and cookingSpeeds need
            // an entry for every index in use.
            cat.walkSpeed = gameBoard.walkSpeeds.get(cat.index).floatValue();
            cat.workSpeed = gameBoard.cookingSpeeds.get(cat.index).floatValue();
            cat.update();
            // Every active item on the cat board is cast to Cat, so that board must hold only
            // cats.
            Cat catCreature = (Cat) cat;
            boolean finished = catCreature.finished;
            if (!finished) continue;
            int catIndex = catCreature.index;
            Position spawnPoint = catCreature.seatPosition;
            // Frees every seat on the cat's floor at its seat position, so two slots at the same
            // place are both freed.
            for (BaseBoard.Slot slot : gameBoard.seats) {
                if (slot.floor == catIndex && slot.position.equals(spawnPoint)) {
                    slot.available = true;
                }
            }
            // The avatar type is the text after the first underscore, so a cat named cat_7 is
            // recreated on the same floor with avatar 7, not at the delivery spot, with starred
            // set to true. A name with no underscore, or with non-numeric text after it, throws.
            String[] split = catCreature.name.split("_");
            String catType = split[1];
            gameBoard.createItem(catCreature.index, Integer.parseInt(catType), false, true);
        }
        // Removal waits until the loop ends, because changing activeItems inside the for-each
        // would throw ConcurrentModificationException.
        gameBoard.activeItems.removeIf(EnabledFilter.FINISHED);
        gameBoard.floorsToStar.forEach(new PlayerEventConsumer(gameBoard, 1));
        gameBoard.floorsToStar.clear();
        gameBoard.avatarChanges.forEach(new IndexedUpdater(gameBoard));
        gameBoard.avatarChanges.clear();

        SpotManager spotManager = SpotManager.getInstance();
        spotManager.timer += PatchHelper.graphics.deltaTime;

        // timer * 0.25 reaches 1 after 4 seconds of deltaTime. Each check adds at most one car, at
        // a random spot whose count is zero or less, and adds none if every spot has a positive
        // count.
        if (spotManager.timer * 0.25f >= 1.0f) {
            spotManager.timer = 0.0f;
            ArrayList<SpotManager.Spot> available = new ArrayList<>();
            for (Map.Entry<SpotManager.Spot, Integer> entry : spotManager.spotCounts.entrySet()) {
                if (entry.getValue() <= 0) {
                    available.add(entry.getKey());
                }
            }
            SpotManager.Spot chosen = available.isEmpty() ? null : available.get(new Random().nextInt(available.size()));
            if (chosen != null) {
                Car newCar = new Car(chosen, 0);
                spotManager.items.add(newCar);
            }
        }

        // Cars that are too far away are dropped before the remaining ones are moved.
        spotManager.items.removeIf(OffscreenFilter.DISTANT);
        spotManager.items.forEach(MoveOrHideAction.MOVE);

        SpawnManager spawnManager = SpawnManager.getInstance();
        spawnManager.frameTimer -= PatchHelper.graphics.deltaTime;

        // frameTimer counts down. When it goes below zero it resets to frameTime and every entry
        // moves on one frame, wrapping after the last: with 4 frames, index 3 becomes -1 and then
        // 0.
        if (spawnManager.frameTimer < 0.0f) {
            spawnManager.frameTimer = spawnManager.frameTime;
            for (SpawnManager.SpawnEntry entry : spawnManager.entries) {
                if (entry.frameIndex >= entry.frames.size() - 1) {
                    entry.frameIndex = -1;
                }
                entry.frameIndex++;
            }
        }

        LaneManager laneManager = LaneManager.getInstance();
        // Offset grows 100 units per second, so deltaTime 0.016 adds 1.6. One subtraction of 16
        // pulls it back, so a single frame that adds more than 16 can leave it above 16.
        laneManager.beltOffset += PatchHelper.graphics.deltaTime * 100.0f;

        if (laneManager.beltOffset > 16.0f) {
            laneManager.beltOffset -= 16.0f;
        }

        float speed = laneManager.beltOffset;
        // Tiles returned by the first lane are passed to the second lane before the second lane
        // updates with the same offset.
        List<String> tiles = laneManager.lane.update(speed);
        LaneManager.Lane lane = laneManager.secondLane;
        Objects.requireNonNull(lane);
        tiles.forEach(new DispatchConsumer(lane));
        laneManager.secondLane.update(speed);
        BaseRenderer rend = gw.renderer;
        Batch rendBatch = rend.batch;
        ViewCamera rendCam = cameraController.camera;
        if (rendBatch.drawing) rendBatch.flush();
        rendBatch.projectionMatrix.set(rendCam.combined);
        if (rendBatch.drawing) rendBatch.setupMatrices();
        // Clip box of the possibly rotated view. With up.x 0 and |up.y| 1 it is the zoomed
        // view (800 x 480 at zoom 2 gives 1600 x 960, centred on the camera); with the two
        // swapped, width and height swap.
        float effectiveW = rendCam.viewportWidth * rendCam.zoom;
        float effectiveH = rendCam.viewportHeight * rendCam.zoom;
        float boundW = effectiveW * Math.abs(rendCam.up.y) + effectiveH * Math.abs(rendCam.up.x);
        float boundH = effectiveH * Math.abs(rendCam.up.y) + effectiveW * Math.abs(rendCam.up.x);
        Vector3 camPos = rendCam.position;
        // clipRect is stored as its lower-left corner plus its size.
        rend.clipRect.set(camPos.x - boundW / 2.0f, camPos.y - boundH / 2.0f, boundW, boundH);

        BaseRenderer mainRenderer = gw.renderer;
        // Map layers are drawn with the renderer's own batch, and that batch ends before gw.batch
        // begins, so only one batch draws at a time.
        mainRenderer.batch.begin();
        Iterator<SceneNode> layerIterator = mainRenderer.map.layers.iterator();
        while (true) {
            if (!layerIterator.hasNext()) {
                break;
            }
            mainRenderer.render(layerIterator.next());
        }
        mainRenderer.batch.end();
        gw.batch.begin();
        List checkouts = (List) LevelGrid.getInstance().checkouts;

        // Exactly 15 checkouts are read, so get throws if the grid holds fewer.
        for (int i = 0; i < 15; i++) {
            if (((FloatPoint) checkouts.get(i)).unlocked) {
                gw.drawNodes(FrameKeys.concat("shop/checkouts/", i));
            }
        }

        BaseBoard customers = gw.spawner;
        // Customers are sorted by depth so that nearer ones are drawn over farther ones.
        customers.sortByDepth();
        for (Creature c : customers.activeItems) {
            c.draw(gw.batch);
        }
        gw.drawNodes("style/static/static_0", "style/cars/cars_top_0");
        SpawnManager.getInstance().draw(gw.batch, 3, 0.0f);

        // levels counts floors from the ground up to the current floor, so currentFloor 2 gives 3
        // levels.
        int bakeryIndex = StageState.currentFloor;
        int levels = bakeryIndex + 1;
        boolean onTopFloor = (StageState.topFloor == bakeryIndex);

        // Each node is looked up by name and cast to SceneGroup where needed, so these names must
        // exist in the scene with those types.
        SceneGroup bakeryNode = (SceneGroup) gw.sceneRoot.layers.find("bakery");
        SceneGroup wallsGroup = (SceneGroup) bakeryNode.children.find("walls");
        SceneNode wallsTopNode = bakeryNode.children.find("walls_up");
        SceneGroup roofGroup = (SceneGroup) wallsGroup.children.find("roof");
        SceneGroup tablesGroup = (SceneGroup) ((SceneGroup) bakeryNode.children.find("tables")).children.find("tables_top");

        // All walls are hidden first; only the ground wall is made visible, in pass 0.
        for (int i = 0; i < wallsGroup.children.items.size; i++) {
            SceneNode wall = wallsGroup.children.get(i);
            wall.visible = false;
        }

        // For lvl 2, levelOffset is -64, bakeryOffsetY is about -21.1 and wallOffsetY is about
        // -42.9. The walls are shifted by the negative of the bakery's offset.
        for (int lvl = 0; lvl < levels; lvl++) {
            float levelOffset = (float) (lvl * -32);
            float bakeryOffsetY = 0.33f * levelOffset;
            float wallOffsetY = levelOffset * 0.66999996f;

            bakeryNode.offsetY = bakeryOffsetY;
            bakeryNode.invalidateRenderOffset();
            wallsGroup.offsetY = -bakeryOffsetY;
            wallsGroup.invalidateRenderOffset();
            tablesGroup.visible = false;

            // Only pass 0 draws the ground wall, and only the last pass draws the bakery, the
            // first lane and the wall base, using that pass's offsets. Other passes only set
            // offsets.
            if (lvl == 0) {
                SceneNode ground = wallsGroup.children.get(lvl);
                ground.offsetY = -wallOffsetY;
                ground.invalidateRenderOffset();
                ground.visible = true;
                gw.drawNode(ground);
            }

            if (lvl == levels - 1) {
                gw.drawNodes("bakery");
                LaneManager lm = LaneManager.getInstance();
                Objects.requireNonNull(lm);
                lm.lane.render(gw.batch);
                gw.drawNodes("bakery/walls/base");
            }

            roofGroup.offsetY = 0.0f;
            roofGroup.invalidateRenderOffset();
            bakeryNode.offsetY = 0.0f;
            bakeryNode.invalidateRenderOffset();
            wallsGroup.offsetY = 0.0f;
            wallsGroup.invalidateRenderOffset();
            wallsTopNode.offsetY = 0.0f;
            wallsTopNode.invalidateRenderOffset();
            tablesGroup.visible = true;
            // After the loop, tables_top keeps the last level's bakeryOffsetY, and later draws of
            // it use that offset.
            tablesGroup.offsetY = bakeryOffsetY;
            tablesGroup.invalidateRenderOffset();
        }

        int lastWallOffsetY = 0;
        int floorOffset = 0;

        // Taking part_0 as 76 high and part_1 as 74, k 0 draws at y 3456 and leaves floorOffset
        // 12, k 1 draws at 3492, and k 2 at 3522. At k 3 the row returns to 0, the extra offset
        // resets, and k / 3 lifts y by 96 to 3552. Each strip is drawn at 3 times its region size
        // at x 1131.
        for (int k = 0; k < levels - 1; k++) {
            int row = k % 3;
            if (row != 0) {
                lastWallOffsetY = floorOffset;
            }
            int floorX = k / 3;
            String part = "part_" + row;
            Sprite floorSprite = SpriteRegistry.getNamedFrame("floor", part);
            floorSprite.setSize(floorSprite.regionWidth * 3, floorSprite.regionHeight * 3);
            floorSprite.setX(1131.0f);
            floorSprite.setY(lastWallOffsetY * 3 + (floorX + 36) * 96);
            floorOffset = floorSprite.regionHeight - 64 + lastWallOffsetY;
            floorSprite.draw(gw.batch);
            lastWallOffsetY = 0;
        }

        // The shadow is drawn only above the ground floor and only when the current floor is not
        // the top. With levels 4 it sits at row 0, column 1, so y is 37 * 96 - 94 + 15 = 3473.
        if (levels != 1 && !onTopFloor) {
            int shadowRow = (levels - 1) % 3;
            int shadowCol = (levels - 1) / 3;
            Sprite shadow = SpriteRegistry.getNamedFrame("floor", "part_shadow");
            shadow.setAlpha(0.7f);
            shadow.setSize(shadow.regionWidth * 3, shadow.regionHeight * 3);
            shadow.setX(1131.0f);
            shadow.setY(shadowRow * 0.33f * 96.0f + (shadowCol + 36) * 96 - shadow.regionHeight + 15.0f);
            shadow.draw(gw.batch);
        }

        // Either the roof or the top wall is drawn next, never both.
        roofGroup.visible = true;
        wallsTopNode.visible = false;

        // The roof is placed one level above the current floor: levels 3 gives 4 * -32 * 0.33 =
        // -42.24, and spawn layer 2 is shifted by -3 times that, 126.72.
        if (onTopFloor) {
            float roofOffset = (levels + 1) * -32 * 0.33f;
            roofGroup.visible = true;
            roofGroup.offsetY = roofOffset;
            roofGroup.invalidateRenderOffset();
            gw.drawNode(roofGroup);
            SpawnManager.getInstance().draw(gw.batch, 2, roofOffset * -3.0f);
        } else {
            // With levels 3 the top wall sits at 2 * -32 * 0.33 = -21.12.
            float topY = (levels - 1) * -32 * 0.33f;
            wallsTopNode.offsetY = topY;
            wallsTopNode.invalidateRenderOffset();
            wallsTopNode.visible = true;
            gw.drawNode(wallsTopNode);
        }

        LaneManager lm = LaneManager.getInstance();
        Objects.requireNonNull(lm);
        lm.secondLane.render(gw.batch);

        // On the current floor, cats facing 3 are drawn before tables_top and all others after it,
        // so the tables cover only the first group.
        gameBoard.sortByDepth();
        for (Creature ca : gameBoard.activeItems) {
            if (ca.index == StageState.currentFloor && ca.facing == 3) ca.draw(gw.batch);
        }

        if (StageState.topFloor != StageState.currentFloor) {
            gw.drawNodes("bakery/tables/tables_top");
        }

        gameBoard.sortByDepth();
        for (Creature cb : gameBoard.activeItems) {
            if (cb.index == StageState.currentFloor && cb.facing != 3) cb.draw(gw.batch);
        }

        // Status is rendered for every cat, whatever its floor.
        for (Creature ca : gameBoard.activeItems) {
            ((Cat) ca).renderStatus(gw.batch, 3);
        }

        // Stars are drawn only for starred cats on the current floor, centred on the cat's x and
        // placed above it by its status offset and the base Y.
        for (Creature cat : gameBoard.activeItems) {
            Cat catCreature = (Cat) cat;
            if (cat.index == StageState.currentFloor && catCreature.starred) {
                float statusH = catCreature.getYOffset();
                Sprite starSprite = SpriteRegistry.getNamedFrame("star", "1");

                TextureRegion base = catCreature.currentSprite;
                // Star width is 64 units per unit of the cat's aspect: a 100 x 200 region gives
                // 32. Height keeps the star's own aspect, and one full turn equals
                // starTurn.value 1.0.
                float starW = base.regionWidth * 192.0f / base.regionHeight / 3.0f;
                float starH = starSprite.regionHeight * starW / starSprite.regionWidth;
                float starY = catCreature.getHeight() / 1.35f + catCreature.position.y + statusH;

                float finalStarY = StageState.getBaseY() + starY;

                starSprite.setSize(starW, starH);
                starSprite.setPosition(catCreature.position.x - starW / 2.0f, finalStarY);
                starSprite.originX = starW / 2.0f;
                starSprite.originY = starH / 2.0f;
                starSprite.dirty = true;
                starSprite.rotation = catCreature.starTurn.value * 360.0f;
                starSprite.dirty = true;
                starSprite.draw(gw.batch);
            }
        }

        gw.drawNodes("shop/line_wall_cover", "shop/walls_top", "style/static/static_0");
        gw.drawNodes("style/buildings/buildings_balcony_0", "style/buildings/buildings_balcony_1");
        Batch fontBatch = gw.batch;

        // Labels of kind -1 show on every floor; any other label shows only on the floor equal to
        // its kind and is raised by kind * 96 * 0.33. Glyphs are drawn at 0.69 scale, and the
        // cursor starts half the scaled text width left of posX. A 56-wide glyph takes 38.64
        // units.
        for (FloatingLabels.Label label : FloatingLabels.labels) {
            if (label.kind == -1 || label.kind == StageState.currentFloor) {
                float width = 0.0f;
                for (char c : label.text) {
                    width += SpriteRegistry.getFrame(String.valueOf(c).toUpperCase()).regionWidth * 0.69f / 2.0f;
                }

                float cursorX = label.posX - width;
                for (char c : label.text) {
                    Sprite glyph = SpriteRegistry.getFrame(String.valueOf(c).toUpperCase());
                    float dw = glyph.regionWidth * 0.69f;
                    float dh = glyph.regionHeight * 0.69f;
                    glyph.setSize(dw, dh);
                    float baseY = label.posY + dh;
                    float labelY = baseY + (label.kind < 0 ? 0.0f : (float) (label.kind * 96) * 0.33f);
                    glyph.setPosition(cursorX, labelY);
                    glyph.setAlpha(label.alpha);
                    glyph.draw(fontBatch);
                    cursorX += dw;
                }
            }

            // fade in and rise while the label lives, then fade out
            if (label.lifetime > 0.0f) {
                // Timing runs for every label, including those hidden on other floors.
                float delta = PatchHelper.graphics.deltaTime;
                label.lifetime -= delta;
                // Alpha climbs 3 per second, and the label rises 172.5 units per second only until
                // alpha reaches 1. From alpha 0 that is about a third of a second and about 57.5
                // units. Once lifetime runs out, alpha falls 5 per second, and FADED then removes
                // the label.
                label.alpha += delta * 3.0f;
                if (label.alpha > 1.0f) {
                    label.alpha = 1.0f;
                } else {
                    label.posY += delta * 172.5f;
                }
            } else {
                label.alpha -= PatchHelper.graphics.deltaTime * 5.0f;
            }
        }

        FloatingLabels.labels.removeIf(EnabledFilter.FADED);

        // Cars are sorted and drawn after the labels, so they appear over them. Spawn layer 1 is
        // drawn last of all.
        Collections.sort(spotManager.items, ItemOrderComparator.INSTANCE);
        spotManager.items.forEach(new DispatchConsumer(gw.batch));

        SpawnManager.getInstance().draw(gw.batch, 1, 0.0f);
        gw.batch.end();

        StoryController story = tutorial;
        PriceRange state = ((Holder) PatchHelper.dataStore).getState();
        // Throws if rooms is empty.
        ProductConfig firstRoom = state.rooms.get(0);
        // Reads the second room, so the list needs at least two.
        ProductConfig secondRoom = state.rooms.get(1);
        BigDecimal cookies = state.cookies;
        SchedulePolicy checkout = state.checkout;
        long level = state.reputation.intValue();
        // showInitial needs zero money and no cats in the first room. showMeeting needs money, no
        // avatar (-1) and no cats. The two can never both be true.
        boolean showInitial = Numbers.isZero(state.money) && firstRoom.cats == 0L;
        boolean showMeeting = !Numbers.isZero(state.money) && firstRoom.avatarId == -1 && firstRoom.cats == 0L;
        if (showInitial) {
            DialogCallback callback = new DialogCallback(story, 0);
            // The intro starts only while nothing has been shown. It records INITIAL, snaps the
            // camera to x 12 at floor height, clamps it, and then eases to 12, 15 at tutorial
            // zoom. renderFrame's arrival check then calls the DialogCallback.
            if (story.shown.isEmpty()) {
                story.shown.add(StoryController.StoryStep.INITIAL);
                ((MainFragment) story.host).postUiUpdate(false);
                float floorY = StageState.getFloorY();
                ScreenLayout layout = story.cameraController;
                ViewCamera viewCamera = layout.camera;
                viewCamera.position.set(layout.toWorldX(12.0f, viewCamera.zoom), layout.toWorldY(floorY, layout.camera.zoom), 0.0f);
                layout.clampCamera();
                ScreenLayout target = story.cameraController;
                float zoom = ScreenLayout.tutorialZoom;
                target.destination = new Position(target.toWorldX(12.0f, zoom), target.toWorldY(15.0f, zoom));
                target.targetZoom = zoom;
                target.listener = callback;
            }
        } else {
            StoryController.StoryStep step;
            if (showMeeting) {
                step = StoryController.StoryStep.MEETING;
                story.showStep(step);
            } else if (firstRoom.canHire && firstRoom.cats == 0L) {
                // If nothing has been shown yet, the callback runs at once. Otherwise, until
                // FIRST_CAT is recorded, every frame sets the destination to 12, 54 at tutorial
                // zoom with this callback as listener.
                DialogCallback callback = new DialogCallback(story, 1);
                if (story.shown.isEmpty()) {
                    callback.onChanged();
                } else if (!story.shown.contains(StoryController.StoryStep.FIRST_CAT)) {
                    ((MainFragment) story.host).postUiUpdate(false);
                    ScreenLayout target = story.cameraController;
                    float zoom = ScreenLayout.tutorialZoom;
                    target.destination = new Position(target.toWorldX(12.0f, zoom), target.toWorldY(54.0f, zoom));
                    target.targetZoom = zoom;
                    target.listener = callback;
                }
            } else {
                // Steps are tried in priority order. First cashier comes first: at least one cat,
                // more than 20 cookies and no cashier. Next is the first production upgrade, then
                // the chain below, and null when nothing applies.
                if (firstRoom.cats >= 1L && cookies.compareTo(new BigDecimal(20)) > 0 && checkout.cashiers == 0L) {
                    step = StoryController.StoryStep.FIRST_CASHIER;
                } else {
                    UpgradeInfo upgrade;
                    if (checkout.cashiers >= 1L && firstRoom.cats >= 1L && (upgrade = firstRoom.production).enabled && upgrade.current == 0L) {
                        step = StoryController.StoryStep.FIRST_CAT_UPGRADE;
                    } else {
                        // FIRST_REPUTATION_LEVEL needs level 0 and progress exactly 1.0. With
                        // integer division, (checkout.level - 1) / 10 is 0 for checkout levels 0
                        // through 10.
                        step = level == 0L && state.reputationProgress.doubleValue() == 1.0 ? StoryController.StoryStep.FIRST_REPUTATION_LEVEL
                                : !secondRoom.unlocked && secondRoom.canUnlock ? StoryController.StoryStep.NEW_FLOOR
                                : level >= 6L && (checkout.level - 1) / 10 == 0L && checkout.canLevelUp ? StoryController.StoryStep.FIRST_CASHIER_UPGRADE
                                : firstRoom.canStar && firstRoom.starCats == 0L ? StoryController.StoryStep.FIRST_CAT_STAR
                                : level == 4L ? StoryController.StoryStep.CAT_CLICK_EXPLANATION : null;
                    }
                }
                story.showStep(step);
            }
        }

        androidx.fragment.app.Fragment fragment = (MainFragment) host;
        // A refresh task is posted to the UI thread every frame, separate from the throttled
        // ScreenRefresher below.
        fragment.getActivity().runOnUiThread(AlarmTask.REFRESH_TASK);
        GameWorld world = gameWorld;
        // Recomputed every frame: countCats() 30 gives an interval of 2.0.
        float interval = PatchHelper.countCats() / 15.0f;
        world.spawner.spawnChance.x = interval;
        MainFragment mainFragment = (MainFragment) host;
        // refresh the UI at most every 250 ms
        if (System.currentTimeMillis() - mainFragment.lastTimestamp >= 250L) {
            // currentTimeMillis is wall-clock time, so a clock change can delay or speed up this
            // refresh.
            mainFragment.lastTimestamp = System.currentTimeMillis();
            mainFragment.getActivity().runOnUiThread(new ScreenRefresher(mainFragment, 0));
        }
    }

    /**
     * Adds an item to the board; while the first item has none placed yet,
     * the camera zooms in and follows the new item.
     */
    public void placeItem(int floor, int avatar, boolean atDeliverySpot, boolean starred) {
        // The new creature is created first; the stored first-room count is read afterwards.
        Creature item = gameWorld.board.createItem(floor, avatar, atDeliverySpot, starred);

        // Each time this holds, the host's dialogs are reset and the camera takes the new creature
        // as its follow target.
        if (((Holder) PatchHelper.dataStore).getState().rooms.get(0).cats == 0L) {
            ScreenLayout cam = cameraController;
            float zoom = ScreenLayout.followZoom;
            // Zoom is written to both the camera and the layout, so the zoom easing in renderFrame
            // sees no gap. follow makes renderFrame re-aim the camera at this creature every
            // frame.
            cam.camera.zoom = zoom;
            cam.zoom = zoom;
            cam.follow = item;
            ((MainFragment) host).resetDialogs();
        }
    }

    /**
     * Unlocks next checkout.
     */
    public void markCheckoutReady() {
        // Unlocks at most one checkout, the first locked one in list order, and does nothing if
        // all are already unlocked. The unchecked cast needs the list to hold FloatPoint values.
        for (FloatPoint checkout : (List<FloatPoint>) LevelGrid.getInstance().checkouts) {
            if (!checkout.unlocked) {
                checkout.unlocked = true;
                break;
            }
        }
    }

    public GameScreen(Host host) {
        // Passes a fixed 1 to BaseScreen; every other field stays unset until loadResources runs.
        super(1);
        this.host = host;
    }
}
