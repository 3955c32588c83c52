package appcompat;

import android.view.LayoutInflater;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.DecorContentParent;

public class AppCompatDelegateImpl extends AppCompatDelegate implements MenuBuilder.Callback, LayoutInflater.Factory2 {
    public PopupWindow actionModePopup;
    public Runnable showActionModePopup;
    public DecorContentParent decorContentParent;
    public Window window;

    public static final class PanelFeatureState {
        public MenuBuilder menu;
    }

    /**
     * Both methods here end in a NullPointerException on every call, so getPanelState never returns a PanelFeatureState.
     */
    public void dismissPopups() {
        throw null;
    }

    public PanelFeatureState getPanelState(int featureId) {
        throw null;
    }
}
