/*
 * Listener for a dialog's closing animation: when the animation starts it plays the close sound if
 * sound effects are enabled, and when it ends it hides the dialog it was built with.
 */
package ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.game.SoundManager;

public class AudioCloseListener extends AnimatorListenerAdapter {
  public final DialogBase dialogBase;

  public AudioCloseListener(DialogBase dialogBase) {
    this.dialogBase = dialogBase;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    super.onAnimationStart(animation);
    if (SoundManager.effectsEnabled) {
      SoundManager.playSound("AUDIO_CLOSE");
    }
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    // GONE rather than INVISIBLE, so the closed dialog takes no layout space and
    // DialogBase.isShown reports false from then on.
    dialogBase.setVisibility(View.GONE);
  }
}
