// Stand-in for the engine's gesture detector: holds the listener that touch input goes to.
package input;

public class GestureDetector {
    public final GestureListener listener;

    public interface GestureListener {
    }

    public GestureDetector(GestureListener listener) {
        this.listener = listener;
    }
}
