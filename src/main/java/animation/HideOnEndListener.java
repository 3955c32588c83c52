/*
 * Ends the message sequence: after the exit animation it hides the holder and notifies its action
 * listener.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.cafe.GameScreenListener;

public class HideOnEndListener extends AnimatorListenerAdapter {

    public final MessageViewHolder holder;

    public HideOnEndListener(MessageViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        onAnimationStart(animation);
        // actionListener must be a GameScreenListener here, or the cast throws ClassCastException.
        holder.setVisibility(View.GONE);
        ((GameScreenListener) holder.actionListener).onAction();
    }
}
