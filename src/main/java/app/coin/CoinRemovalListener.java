/*
 * Ends the second leg: when its animator finishes, the coin is removed and credited through the
 * DatabaseTask in onFinished, which this cast requires.
 */
package app.coin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class CoinRemovalListener extends AnimatorListenerAdapter {

    public final CoinAnimation owner;

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        ((DatabaseTask) this.owner.onFinished).removeAndCommit();
    }

    public CoinRemovalListener(CoinAnimation owner) {
        this.owner = owner;
    }
}
