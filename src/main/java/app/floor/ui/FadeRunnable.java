/*
 * Shows an ErrorMessageView's root and then hides it again. Kind 0 restores full opacity, waits
 * 1300 ms and fades over 700 ms. It then chains a kind 1 instance that makes the root invisible,
 * about 2 seconds after the start.
 */
package app.floor.ui;

import android.view.View;

public final class FadeRunnable implements Runnable {
    public final int kind;
    public final ErrorMessageView owner;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ErrorMessageView owner = this.owner;
                // Reset so that a message shown again starts opaque even after an earlier fade
                // left it transparent.
                owner.rootView.setAlpha(1.0f);
                owner.rootView.animate()
                        .alpha(0.0f)
                        .setDuration(700)
                        .setStartDelay(1300)
                        .withEndAction(new FadeRunnable(owner, 1)).start();
                break;
            }
            default: {
                // INVISIBLE, so the view keeps its layout space.
                this.owner.rootView.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }

    public FadeRunnable(ErrorMessageView view, int kind) {
        this.kind = kind;
        this.owner = view;
    }
}
