// Stand-in for the engine's graphics backend: makes the game view and, while the fragment is resumed and the view has a size, runs the frame loop on the main Looper (loadResources once, then renderFrame each frame with the frame time and screen size set).
package engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.render.ResolutionStrategy;
import app.render.RootView;
import shared.PatchHelper;
import graphics.GL20;

public class ViewController implements Runnable {
    /** Frame period in ms, about 60 frames a second. */
    private static final long FRAME_MILLIS = 16;

    public final RootView rootView;
    /** Seconds since the previous frame. */
    public float deltaTime;
    /** Size of the view in pixels. */
    public int width;
    public int height;
    private final BaseFragment fragment;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean resumed;
    private boolean running;
    private boolean created;
    private long lastFrame;

    public ViewController(BaseFragment fragment, FragmentSetup setup, ResolutionStrategy resolutionStrategy) {
        this.fragment = fragment;
        rootView = new RootView(fragment.requireContext(), this);
    }

    public void sized(int width, int height) {
        this.width = width;
        this.height = height;
        start();
    }

    public void resume() {
        resumed = true;
        start();
    }

    public void pause() {
        resumed = false;
        running = false;
        handler.removeCallbacks(this);
    }

    private void start() {
        if (!resumed || running || width <= 0 || height <= 0) return;
        running = true;
        lastFrame = SystemClock.uptimeMillis();
        handler.post(this);
    }

    @Override
    public void run() {
        if (!running) return;
        if (!created) {
            created = true;
            PatchHelper.gl = new GL20();
            PatchHelper.gl20 = PatchHelper.gl;
            fragment.gameScreen.loadResources();
            lastFrame = SystemClock.uptimeMillis();
        }
        long now = SystemClock.uptimeMillis();
        deltaTime = (now - lastFrame) / 1000f;
        lastFrame = now;
        fragment.gameScreen.renderFrame();
        if (running) handler.postDelayed(this, FRAME_MILLIS);
    }
}
