/*
 * Animator listener that makes the character dialog VISIBLE as soon as an animation starts, so the
 * view is on screen for the whole animation.
 */
package ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class DialogShowListener extends AnimatorListenerAdapter {
  public final CharacterDialog dialog;

  public DialogShowListener(CharacterDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    super.onAnimationStart(animation);
    dialog.setVisibility(View.VISIBLE);
  }
}
