/*
 * Runs the second stage of a message box's entrance. It shows the holder when the watched
 * animation starts, and when that animation ends it slides the box into place and fades in the tap
 * zone.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import app.floor.ui.ViewRunnable;

public class BounceInListener extends AnimatorListenerAdapter {

    public final MessageViewHolder holder;

    public BounceInListener(MessageViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        super.onAnimationStart(animation);
        holder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        super.onAnimationEnd(animation);
        holder.messageContainer
                .animate()
                .y(0)
                .setDuration(700)
                .setInterpolator(new OvershootInterpolator(0.75f))
                .withEndAction(new ViewRunnable(this))
                .start();
        // The 700 ms start delay equals the slide duration, so the tap zone starts fading in only
        // after the box has settled.
        holder.nextActionPadding
                .animate()
                .setStartDelay(700)
                .setDuration(700)
                .alpha(1.0f)
                .start();
    }
}
