// Stand-in for appcompat's overlay layout as the window-decor action bar copy names it: its visibility callback with the one method the copy declares.
package d;

public final class ActionBarOverlayLayout {
    private ActionBarOverlayLayout() {
    }

    public interface d_2 {
        void a(boolean enabled);
    }
}
