// Stand-in for the engine's map layer: name, visibility, objects, and an offset that adds up through its parent groups.
package nodes;

import layers.Component;

import java.util.ArrayList;
import java.util.List;

public class SceneNode {
    public String name;
    public boolean visible = true;
    public SceneGroup parent;
    public final List<Component> components = new ArrayList<>();
    /** The layer's own offset. */
    public float offsetX;
    public float offsetY;
    /** The offset with every parent's added, valid while renderOffsetDirty is false. */
    public float renderOffsetX;
    public float renderOffsetY;
    public boolean renderOffsetDirty = true;

    public void calcRenderOffsets() {
        renderOffsetX = offsetX;
        renderOffsetY = offsetY;
        if (parent != null) {
            parent.calcRenderOffsets();
            renderOffsetX += parent.renderOffsetX;
            renderOffsetY += parent.renderOffsetY;
        }
        renderOffsetDirty = false;
    }

    /** Marks the render offset to be computed again. */
    public void invalidateRenderOffset() {
        renderOffsetDirty = true;
    }
}
