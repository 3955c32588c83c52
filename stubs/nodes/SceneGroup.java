// Stand-in for the engine's group layer: a layer holding child layers.
package nodes;

public class SceneGroup extends SceneNode {
    public final NodeList children = new NodeList();

    /** Also marks every descendant, whose offsets include this one. */
    @Override
    public void invalidateRenderOffset() {
        super.invalidateRenderOffset();
        for (int i = 0; i < children.items.size; i++) {
            children.get(i).invalidateRenderOffset();
        }
    }
}
