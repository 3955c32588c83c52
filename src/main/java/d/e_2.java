package d;

import android.view.LayoutInflater;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.DecorContentParent;

public class e_2 extends c_2 implements MenuBuilder.Callback, LayoutInflater.Factory2 {
    public PopupWindow m;
    public Runnable n;
    public DecorContentParent l;
    public Window k;

    public static final class a_2 {
        public MenuBuilder a;
    }

    /**
     * Both methods here end in a NullPointerException on every call, so d never returns an a_2.
     */
    public void c() {
        throw null;
    }

    public a_2 d(int i) {
        throw null;
    }
}
