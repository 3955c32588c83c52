// Stand-in for the engine's input backend: holds the input listener the screen installs.
package engine;

import android.app.Activity;

import app.render.RootView;

public class TouchHandler {
    public Object processor;

    public TouchHandler(BaseFragment fragment, Activity activity, RootView view, FragmentSetup setup) {
    }
}
