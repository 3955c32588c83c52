// Stand-in for the engine's GL surface view: a plain view that tells its controller its size.
package app.render;

import android.content.Context;
import android.view.View;

import engine.ViewController;

public class RootView extends View {
    private final ViewController controller;

    public RootView(Context context, ViewController controller) {
        super(context);
        this.controller = controller;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        controller.sized(w, h);
    }
}
