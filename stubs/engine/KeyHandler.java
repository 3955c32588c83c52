// Stand-in for the engine's audio backend: nothing in the game uses it.
package engine;

import android.app.Activity;

public class KeyHandler {
    public KeyHandler(Activity activity, FragmentSetup setup) {
    }
}
