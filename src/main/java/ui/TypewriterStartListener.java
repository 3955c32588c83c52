/*
 * When an animation ends, makes the dialog box visible, starts typing the current line and slides
 * the character and box into place. The typewriter's completion callback gets a ViewRunnable built
 * from this listener.
 */
package ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.floor.ui.ViewRunnable;

import com.solvilia.handshake.clicker.views.TextViewTypewriter;

public class TypewriterStartListener extends AnimatorListenerAdapter {
  public final CharacterDialog dialog;

  public TypewriterStartListener(CharacterDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    dialog.dialogView.setVisibility(View.VISIBLE);

    // Start scripted dialog
    TextViewTypewriter replicaText = dialog.replicaText;
    // currentLine must be set before the animation ends, or this throws NullPointerException. The
    // raw text is typed without the dash prefix that typeReplica adds, and the name text is left
    // unchanged.
    replicaText.animate(dialog.currentLine.text);
    replicaText.completionCallback = new ViewRunnable(this);

    dialog.slideCharacter(CharacterDialog.Slide.LEFT_TO_CENTER);
    dialog.slideDialog(CharacterDialog.Slide.BOTTOM_TO_CENTER);
  }
}
