package app.floor.ui;

import android.view.View;
import android.view.animation.LinearInterpolator;

import com.solvilia.handshake.clicker.views.UnsafeViewHelper;

/**
 * Turns the rays behind a button or a panel, without end, and shows or hides them by alpha, so a
 * GONE rays view stays GONE and a hidden one can be faded back in.
 */
public class RaysAnimator extends UnsafeViewHelper {

    public RaysAnimator(View rays) {
        super(rays);
    }

    public void start() {
        // One turn every 8 s; each turn starts the next one.
        ((View) view).animate()
                .rotationBy(360.0f)
                .setDuration(8000)
                .setInterpolator(new LinearInterpolator())
                .withEndAction(this::start);
    }

    public void setShown(boolean shown) {
        ((View) view).setAlpha(shown ? 1.0f : 0.0f);
    }
}
