/*
 * Moves a coin in two legs. The constructor picks a random scatter point near the start and builds
 * a decelerating 850 ms animator toward it; the caller starts it after setting redrawTarget and
 * onFinished, because the listeners cast both. When that animator ends, animateToDestination swaps
 * in an accelerating animator from the last drawn position to destination. CoinView reads progress
 * from whichever animator the field holds and writes position back, so the second leg starts from
 * the last frame that was drawn.
 */
package app.coin;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.Random;

import app.game.DisplayScale;
import app.game.Vector2;

public class CoinAnimation {

    public interface FinishCallback {
    }

    public interface RedrawTarget {
    }

    public final Vector2 destination;
    public Vector2 start, end;
    public Vector2 position;
    public ValueAnimator animator;
    public RedrawTarget redrawTarget;
    public FinishCallback onFinished;

    // Second leg: fly from the current position to the destination
    public static void animateToDestination(CoinAnimation animation) {
        // Stopping the old animator and removing its listeners keeps its kind-0 listener from
        // asking for redraws once the field points at the new animator.
        animation.animator.cancel();
        animation.animator.removeAllUpdateListeners();
        animation.start = animation.position;
        animation.end = animation.destination;
        // The duration is 1.2 ms per unit of remaining distance, so a coin 500 units away flies
        // for 600 ms.
        long duration = (long) (1.2f * animation.end.distanceTo(animation.start));
        animation.animator = ValueAnimator.ofFloat(0f, 1f);
        animation.animator.addUpdateListener(new CoinAnimatorListener(animation, 1));
        animation.animator.addListener(new CoinRemovalListener(animation));
        animation.animator.setDuration(duration);
        animation.animator.setRepeatCount(0);
        animation.animator.setInterpolator(new AccelerateInterpolator(2.0f));
        animation.animator.start();
    }

    public CoinAnimation(Vector2 start, Vector2 end) {
        this.destination = end;
        int radius = DisplayScale.getInstance().toPixels(140f);

        Random random = new Random();

        // First leg ends at a random point within the radius around the start
        double distance = Math.sqrt(random.nextFloat()) * radius;
        // The square root above spreads end points evenly over the disc's area instead of bunching
        // them near start; with a 280 px radius, a draw of 0.25 lands 140 px away.
        double angle = random.nextFloat() * 2 * Math.PI;

        float x = (float) (start.x + Math.cos(angle) * distance);
        float y = (float) (start.y + Math.sin(angle) * distance);

        this.start = start;
        this.end = new Vector2(x, y);

        this.animator = ValueAnimator.ofFloat(0f, 1f);
        this.animator.addUpdateListener(new CoinAnimatorListener(this, 0));
        this.animator.addListener(new CoinAnimationEndListener(this));
        this.animator.setDuration(850L);
        this.animator.setRepeatCount(0);
        this.animator.setInterpolator(new DecelerateInterpolator(1f));
    }
}
