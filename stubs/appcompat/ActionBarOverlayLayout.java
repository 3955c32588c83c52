// Stand-in for appcompat's overlay layout as the window-decor action bar copy names it: its visibility callback with the one method the copy declares.
package appcompat;

public final class ActionBarOverlayLayout {
    private ActionBarOverlayLayout() {
    }

    public interface ActionBarVisibilityCallback {
        void enableContentAnimations(boolean enabled);
    }
}
