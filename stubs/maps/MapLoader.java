// Stand-in for the engine's map loader: reads a layered XML map (tile layers as CSV, groups, object layers) into layers over one tile sheet.
package maps;

import com.badlogic.gdx.files.FileHandle;
import graphics.TextureRegion;
import gfx.Texture;
import layers.Component;
import nodes.NodeList;
import nodes.SceneGroup;
import nodes.SceneNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The map file is
 * <pre>
 * &lt;map width="44" height="60" tilewidth="32" tileheight="32"&gt;
 *   &lt;layer name="floor"&gt;&lt;data&gt;0,0,1121,...&lt;/data&gt;&lt;/layer&gt;
 *   &lt;group name="bakery" offsetx="0" offsety="0" visible="1"&gt; ...layers... &lt;/group&gt;
 *   &lt;objectgroup name="spots"&gt;
 *     &lt;object name="a" type="b" x="0" y="0" width="32" height="32"&gt;
 *       &lt;properties&gt;&lt;property name="k" value="v"/&gt;&lt;/properties&gt;
 *     &lt;/object&gt;
 *   &lt;/objectgroup&gt;
 * &lt;/map&gt;
 * </pre>
 * A layer's data lists width * height tile numbers, the top row first; 0 is an empty cell and n is
 * tile n - 1 of the sheet, counted row by row. Object x and y are pixels from the top left; they
 * are stored with y counted up from the bottom of the map, as the rows are.
 */
public class MapLoader {
    private final Texture tiles;
    private final int mapWidth;
    private final int mapHeight;
    private final int tileWidth;
    private final int tileHeight;
    private final HashMap<Integer, TiledMapTile> tileRefs = new HashMap<>();

    private MapLoader(Element map, Texture tiles) {
        this.tiles = tiles;
        mapWidth = intAttr(map, "width", 0);
        mapHeight = intAttr(map, "height", 0);
        tileWidth = intAttr(map, "tilewidth", 32);
        tileHeight = intAttr(map, "tileheight", 32);
    }

    public static TiledMap load(FileHandle file, Texture tiles) {
        try {
            Element map = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(file.readBytes())).getDocumentElement();
            TiledMap context = new TiledMap();
            new MapLoader(map, tiles).readLayers(map, context.layers, null);
            return context;
        } catch (Exception e) {
            throw new RuntimeException("Cannot load map " + file.file(), e);
        }
    }

    private void readLayers(Element parent, NodeList into, SceneGroup group) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) continue;
            Element e = (Element) n;
            SceneNode node;
            switch (e.getTagName()) {
                case "layer":
                    node = readTiles(e);
                    break;
                case "group":
                    SceneGroup g = new SceneGroup();
                    readLayers(e, g.children, g);
                    node = g;
                    break;
                case "objectgroup":
                    node = new SceneNode();
                    readObjects(e, node);
                    break;
                default:
                    continue;
            }
            node.name = e.getAttribute("name");
            node.visible = intAttr(e, "visible", 1) != 0;
            node.offsetX = floatAttr(e, "offsetx", 0f);
            node.offsetY = floatAttr(e, "offsety", 0f);
            node.parent = group;
            into.add(node);
        }
    }

    private TiledMapTileLayer readTiles(Element e) {
        int width = intAttr(e, "width", mapWidth);
        int height = intAttr(e, "height", mapHeight);
        TiledMapTileLayer layer = new TiledMapTileLayer(width, height, tileWidth, tileHeight);
        layer.opacity = floatAttr(e, "opacity", 1f);
        String[] numbers = e.getElementsByTagName("data").item(0).getTextContent().trim().split("\\s*,\\s*");
        int columns = tiles.getWidth() / tileWidth;
        for (int i = 0; i < width * height; i++) {
            int number = Integer.parseInt(numbers[i]);
            if (number == 0) continue;
            TiledMapTile tile = tileRefs.get(number);
            if (tile == null) {
                int id = number - 1;
                tile = new TiledMapTile(id, new TextureRegion(tiles, id % columns * tileWidth, id / columns * tileHeight, tileWidth, tileHeight));
                tileRefs.put(number, tile);
            }
            TiledMapTileLayer.Cell cell = new TiledMapTileLayer.Cell();
            cell.tile = tile;
            layer.setCell(i % width, height - 1 - i / width, cell);
        }
        return layer;
    }

    private void readObjects(Element e, SceneNode layer) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element) || !((Element) n).getTagName().equals("object")) continue;
            Element o = (Element) n;
            Component c = new Component();
            c.name = o.getAttribute("name");
            c.type = o.getAttribute("type");
            c.width = floatAttr(o, "width", 0f);
            c.height = floatAttr(o, "height", 0f);
            c.x = floatAttr(o, "x", 0f);
            c.y = mapHeight * tileHeight - floatAttr(o, "y", 0f) - c.height;
            org.w3c.dom.NodeList properties = o.getElementsByTagName("property");
            for (int i = 0; i < properties.getLength(); i++) {
                Element p = (Element) properties.item(i);
                c.properties.put(p.getAttribute("name"), p.getAttribute("value"));
            }
            layer.components.add(c);
        }
    }

    private static int intAttr(Element e, String name, int fallback) {
        String value = e.getAttribute(name);
        return value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    private static float floatAttr(Element e, String name, float fallback) {
        String value = e.getAttribute(name);
        return value.isEmpty() ? fallback : Float.parseFloat(value);
    }
}
