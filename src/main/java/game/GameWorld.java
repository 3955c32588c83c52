package game;

import grid.LevelGrid;

import app.data.ProductConfig;
import app.game.BucketCreator;
import app.game.CollectionAdder;
import app.game.CustomerCache;
import app.game.CustomerSpawner;
import app.game.DispatchConsumer;
import app.game.GameBoard;
import app.game.ItemApplier;
import app.game.LaneManager;
import app.game.MarkerRegistry;
import app.game.PlacementApplier;
import app.game.PlayerEventConsumer;
import app.game.SpawnManager;
import app.game.SpotManager;
import app.game.WalkableSetter;
import app.geom.Position;
import app.render.TileRenderer;
import shared.PatchHelper;
import graphics.Batch;
import layers.Component;
import library.version.MultiTypeHolder;
import maps.MapLoader;
import maps.TiledMap;
import maps.TiledMapTileLayer;
import nodes.SceneGroup;
import nodes.SceneNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The world read from the map "t_t" over the tiles of "t_p": the boards of cats and customers,
 * the points of the world's managers (from the map's object layers, in cells), the walkable
 * cells, the two conveyors, and the map layers, drawn by the renderer at three times their pixel
 * size. The map is read in the constructor, while the decoded files still exist.
 */
public class GameWorld {
    /** The groups the screen draws itself, layer by layer; the renderer's full pass leaves them out. */
    private static final List<String> NAMED = Arrays.asList("bakery", "shop", "style");
    /** Map cells are 32 pixels. */
    private static final float CELL = 32f;

    public final Batch batch;
    public final TiledMap sceneRoot;
    public final TileRenderer renderer;
    public final GameBoard board = new GameBoard();
    public final CustomerSpawner spawner = new CustomerSpawner();

    @SuppressWarnings("unchecked")
    public GameWorld(Batch batch) {
        this.batch = batch;
        sceneRoot = MapLoader.load(PatchHelper.mapFile, PatchHelper.tilesTexture);
        TiledMap base = new TiledMap();
        for (SceneNode layer : sceneRoot.layers) {
            if (!NAMED.contains(layer.name)) base.layers.add(layer);
        }
        renderer = new TileRenderer(base, 3f, batch);

        // Checkouts first: a marker is filed under the checkout above it.
        objects("checkouts").forEach(new CollectionAdder(LevelGrid.getInstance(), 0));
        objects("entrances").forEach(new CollectionAdder(LevelGrid.getInstance(), 1));
        objects("pool").forEach(new CollectionAdder(LevelGrid.getInstance(), 2));
        objects("markers").forEach(new DispatchConsumer(MarkerRegistry.getInstance()));
        objects("markers").forEach(new BucketCreator(CustomerCache.getInstance(), 0));
        objects("pool").forEach(new BucketCreator(CustomerCache.getInstance(), 1));
        objects("customers").forEach(new DispatchConsumer(spawner));
        objects("delivery").forEach(new DispatchConsumer(LaneManager.getInstance()));
        objects("seats_up").forEach(new PlayerEventConsumer(board, 2));
        objects("seats_down").forEach(new PlayerEventConsumer(board, 3));
        objects("doors").forEach(new PlayerEventConsumer(board, 4));
        objects("cars_up").forEach(new ItemApplier(SpotManager.getInstance(), 0));
        objects("cars_right").forEach(new ItemApplier(SpotManager.getInstance(), 1));
        objects("cars_left").forEach(new ItemApplier(SpotManager.getInstance(), 2));
        objects("cars_down").forEach(new ItemApplier(SpotManager.getInstance(), 3));
        tiles("animations_top").entrySet().forEach(new PlacementApplier(SpawnManager.getInstance(), 0));
        tiles("animations_roof").entrySet().forEach(new PlacementApplier(SpawnManager.getInstance(), 1));
        tiles("animations_ground").entrySet().forEach(new PlacementApplier(SpawnManager.getInstance(), 2));

        TiledMapTileLayer walkable = (TiledMapTileLayer) find("walkable");
        WalkableSetter setter = new WalkableSetter(MultiTypeHolder.getGridInstance(), 0);
        for (int x = 0; x < walkable.width; x++) {
            for (int y = 0; y < walkable.height; y++) {
                if (walkable.getCell(x, y) != null) setter.accept(new Position(x, y));
            }
        }

        LaneManager lanes = LaneManager.getInstance();
        lanes.lane = lanes.new Lane(1, (TiledMapTileLayer) find("bakery/conveyor"));
        lanes.secondLane = lanes.new Lane(2, (TiledMapTileLayer) find("conveyor"));
    }

    /** Each room's cats walk and cook at 100 percent plus the levels of its two speed upgrades. */
    public void loadSpeeds(List<ProductConfig> items) {
        for (ProductConfig item : items) {
            board.walkSpeeds.put(item.number, 100f + item.movementSpeed.value.floatValue());
            board.cookingSpeeds.put(item.number, 100f + item.cookingSpeed.value.floatValue());
        }
    }

    /**
     * Draws the layers at these paths ("bakery/walls/base"). A tile layer is drawn even while
     * hidden: the walls' base is hidden with the other walls and drawn on its own.
     */
    public void drawNodes(String... paths) {
        for (String path : paths) {
            SceneNode node = find(path);
            if (node instanceof TiledMapTileLayer) {
                renderer.drawTiles((TiledMapTileLayer) node);
            } else {
                renderer.render(node);
            }
        }
    }

    /** Draws one layer, or a group with its visible layers, now. */
    public void drawNode(SceneNode node) {
        renderer.render(node);
    }

    /** The layer at a path of layer names from the top of the map, or null. */
    public SceneNode find(String path) {
        SceneNode node = null;
        for (String name : path.split("/")) {
            node = node == null ? sceneRoot.layers.find(name) : ((SceneGroup) node).children.find(name);
        }
        return node;
    }

    /** The cells of the objects of an object layer. */
    private List<Position> objects(String layer) {
        List<Position> points = new ArrayList<>();
        for (Component object : find(layer).components) {
            points.add(new Position(object.x / CELL, object.y / CELL));
        }
        return points;
    }

    /** The cells of an object layer's objects with the tile each names. */
    private Map<Position, Integer> tiles(String layer) {
        Map<Position, Integer> tiles = new HashMap<>();
        for (Component object : find(layer).components) {
            tiles.put(new Position(object.x / CELL, object.y / CELL), Integer.valueOf(object.properties.get("tile")));
        }
        return tiles;
    }
}
