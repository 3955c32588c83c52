package d;

import androidx.appcompat.view.ViewPropertyAnimatorCompatSet;

import d.ActionBarOverlayLayout;

public class f_2 extends a_2 implements ActionBarOverlayLayout.d_2 {
    public boolean b;
    public ViewPropertyAnimatorCompatSet d;
    public boolean c;
    public int a;

    /**
     * Every call ends in a NullPointerException.
     */
    public final void a(boolean enabled) {
        throw null;
    }
}
