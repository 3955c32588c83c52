/*
 * Prepares a 300 ms linear animation of a guideline's percent position from its current layout
 * value to a target, passing each frame's value to a CoinAnimatorListener built around that
 * guideline.
 */
package app.game;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.coin.CoinAnimatorListener;

public class GuidelineAnimator {
    public final ValueAnimator animator;

    public GuidelineAnimator(Guideline guideline, float target) {
        final float current = ((ConstraintLayout.LayoutParams) guideline.getLayoutParams()).guidePercent;
        // Nothing starts the animation here; a caller has to start it through the animator field.
        animator = ValueAnimator.ofFloat(current, target);
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new CoinAnimatorListener(guideline));
    }
}
