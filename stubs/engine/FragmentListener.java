// Stand-in for the engine's lifecycle listener: the game registers one and reads nothing from it.
package engine;

public class FragmentListener {
    public final BaseFragment fragment;

    public FragmentListener(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
