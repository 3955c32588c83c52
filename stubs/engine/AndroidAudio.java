// Stand-in for the engine's audio backend: nothing in the game uses it.
package engine;

import android.app.Activity;

public class AndroidAudio {
    public AndroidAudio(Activity activity, FragmentSetup setup) {
    }
}
