// Stand-in for the engine's network backend: nothing in the game uses it.
package app.binder;

import engine.BaseFragment;
import engine.FragmentSetup;

public class BroadcastBinder {
    public BroadcastBinder(BaseFragment fragment, FragmentSetup setup) {
    }
}
