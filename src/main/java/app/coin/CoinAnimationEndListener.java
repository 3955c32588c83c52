/*
 * Links the two legs: when the first animator ends, it starts the flight to the destination, and
 * if setting that flight up throws, it removes and credits the coin through onFinished straight
 * away.
 */
package app.coin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class CoinAnimationEndListener extends AnimatorListenerAdapter {

    public final CoinAnimation owner;

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        try {
            CoinAnimation.animateToDestination(this.owner);
        } catch (Exception ex) {
            ((DatabaseTask) this.owner.onFinished).removeAndCommit();
        }
    }

    public CoinAnimationEndListener(CoinAnimation owner) {
        this.owner = owner;
    }
}
