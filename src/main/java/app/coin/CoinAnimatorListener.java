package app.coin;

import android.animation.ValueAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.ads.TaskDispatcher;

/**
 * One listener class serves several animations. kind decides how target is cast, so a target that
 * does not match its kind throws ClassCastException.
 */
public final class CoinAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    // 0 and 1 redraw the coin of a CoinAnimation, 2 moves a Guideline
    public final int kind;

    public final Object target;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0: {
                // The animated value is read and dropped because CoinView.onDraw reads it from the
                // animator itself. Here only a redraw is requested, and redrawTarget's target must
                // be a CoinView.
                CoinAnimation.RedrawTarget redrawTarget = ((CoinAnimation) this.target).redrawTarget;
                ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ((CoinView) ((TaskDispatcher) redrawTarget).target).postInvalidateOnAnimation();
                return;
            }
            case 1:
                CoinAnimation coinAnimation = (CoinAnimation) this.target;
                ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ((CoinView) ((TaskDispatcher) coinAnimation.redrawTarget).target).postInvalidateOnAnimation();
                return;
            default:
                Guideline guideline = (Guideline) this.target;
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
                // The animated value is used directly as the guideline percent, so the animator is
                // expected to run within 0..1.
                layoutParams.guidePercent = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Setting the params back is what makes the layout apply the changed percent.
                guideline.setLayoutParams(layoutParams);
                return;
        }
    }

    public CoinAnimatorListener(CoinAnimation coinAnimation, int kind) {
        this.kind = kind;
        this.target = coinAnimation;
    }

    public CoinAnimatorListener(Guideline guideline) {
        this.kind = 2;
        this.target = guideline;
    }
}
