// Stand-in for the engine's gesture detector: holds the listener that touch input goes to.
package loader;

public class LoadingCallback {
    public final Listener listener;

    public interface Listener {
    }

    public LoadingCallback(Listener listener) {
        this.listener = listener;
    }
}
