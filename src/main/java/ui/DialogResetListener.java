/*
 * At the end of the closing animation, hides the character dialog and clears its line count, step,
 * line and speaker fields.
 */
package ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class DialogResetListener extends AnimatorListenerAdapter {
  public final CharacterDialog dialog;

  public DialogResetListener(CharacterDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    dialog.setVisibility(View.GONE);
    // With lineCount back at 0 and lastSpeaker null, the next line types at once and the character
    // slides in as on a first show.
    dialog.lineCount = 0;
    dialog.currentStep = null;
    dialog.currentLine = null;
    dialog.lastSpeaker = null;
    dialog.lastSpeakerId = 0;
  }
}
