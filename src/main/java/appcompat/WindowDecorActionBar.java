/*
 * Window action bar built on ActionBar that also takes the overlay layout's visibility callbacks,
 * keeping flags for content animations, hiding by the system and window visibility.
 */
package appcompat;

import androidx.appcompat.view.ViewPropertyAnimatorCompatSet;

public class WindowDecorActionBar extends ActionBar implements ActionBarOverlayLayout.ActionBarVisibilityCallback {
    public boolean contentAnimations;
    public ViewPropertyAnimatorCompatSet currentShowAnim;
    public boolean hiddenBySystem;
    public int curWindowVisibility;

    /**
     * Every call ends in a NullPointerException.
     */
    public final void enableContentAnimations(boolean enabled) {
        throw null;
    }
}
