/*
 * Animator listener that sets the character dialog to GONE when an animation ends. Unlike
 * DialogResetListener, it leaves the dialog's step, line and speaker fields as they are.
 */
package ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class DialogHideListener extends AnimatorListenerAdapter {
  public final CharacterDialog dialog;

  public DialogHideListener(CharacterDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    dialog.setVisibility(View.GONE);
  }
}
