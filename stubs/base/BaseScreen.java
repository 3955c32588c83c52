// Stand-in for the engine's application listener: the screen that the frame loop creates once and renders each frame.
package base;

public abstract class BaseScreen {
    public final int kind;

    public BaseScreen(int kind) {
        this.kind = kind;
    }

    public abstract void loadResources();

    public abstract void renderFrame();
}
