// Stand-in for the engine's tile map: its top-level layers.
package maps;

import nodes.NodeList;

public class TiledMap {
    public final NodeList layers = new NodeList();
}
