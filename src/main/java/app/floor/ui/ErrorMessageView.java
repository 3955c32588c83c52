/*
 * Shows an error banner that stays hidden until showError, which makes the root visible and
 * opaque, maps the code through EnumUtils.ordinal to one of two string resources, and scales the
 * card in with an overshoot, running a FadeRunnable when the animation ends.
 */
package app.floor.ui;

import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.awkwardhandshake.cosplaycafe.R;

import enums.EnumUtils;

/**
 * Wraps an error banner: showError picks a message from EnumUtils.ordinal and pops the card
 * in.
 */
public class ErrorMessageView {
  public final View rootView;
  public final View messageCard;
  public final TextView messageText;

  public ErrorMessageView(View root) {
    rootView = root;
    messageCard = rootView.findViewById(R.id.errorMessageCV);
    messageText = rootView.findViewById(R.id.errorMessageTV);
    rootView.setVisibility(View.INVISIBLE);
  }

  public void showError(int errCode) {
    rootView.setVisibility(View.VISIBLE);
    rootView.setAlpha(1f);
    int id = 0;
    switch (EnumUtils.ordinal(errCode)) {
      case 0:
        id = R.string.error_ads_ready_but;
        break;

      case 1:
        id = R.string.error_no_connection;
        break;
    }
    messageText.setText(id);
    // Scale is reset to half size before each animation, so every call replays the pop even if an
    // earlier animation left the card at full size.
    messageCard.setScaleX(0.5f);
    messageCard.setScaleY(0.5f);
    messageCard.animate().scaleX(1f).scaleY(1f)
      .setInterpolator(new OvershootInterpolator()).setDuration(300)
      .withEndAction(new FadeRunnable(this, 0)).start();
  }
}
