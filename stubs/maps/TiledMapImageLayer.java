// Stand-in for the engine's image layer: one region drawn at a position.
package maps;

import graphics.TextureRegion;
import nodes.SceneNode;

public class TiledMapImageLayer extends SceneNode {
    /** Opacity. */
    public float opacity = 1f;
    public TextureRegion region;
    public float x;
    public float y;
}
