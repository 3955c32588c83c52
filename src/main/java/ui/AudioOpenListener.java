/*
 * Listener for a dialog's opening animation that plays the open sound at start when sound effects
 * are enabled; it keeps no reference to the dialog it receives.
 */
package ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.game.SoundManager;

public class AudioOpenListener extends AnimatorListenerAdapter {
  public AudioOpenListener(DialogBase dialogBase) {
  }

  @Override
  public void onAnimationStart(Animator animation) {
    super.onAnimationStart(animation);
    if (SoundManager.effectsEnabled) {
      SoundManager.playSound("AUDIO_OPEN");
    }
  }
}
