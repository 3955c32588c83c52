// Stand-in for the engine's network backend: nothing in the game uses it.
package engine;

public class AndroidNet {
    public AndroidNet(BaseFragment fragment, FragmentSetup setup) {
    }
}
