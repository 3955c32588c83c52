// Stand-in for appcompat's delegate base: the view-factory and menu-callback methods the delegate copy lacks; it makes no views of its own and handles no menu item.
package appcompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

public abstract class AppCompatDelegate {
    /** Null lets the inflater create the view itself. */
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return null;
    }

    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return false;
    }

    public void onMenuModeChange(MenuBuilder menu) {
    }
}
