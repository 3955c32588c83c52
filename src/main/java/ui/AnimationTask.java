package ui;

import android.view.View;
import android.widget.ImageView;

import app.game.SpriteLoader;
import app.dialog.ScriptKeys;

/**
 * Modes: 0 shows the current speaker's sprite and slides it up, 1 slides in from the left, 2 shows
 * the next button, and 3 shows choices. Any other mode shows the dialog again: the shadow fades in
 * and TypewriterStartListener types the current line.
 */
public final class AnimationTask implements Runnable {
  public final CharacterDialog dialog;
  public final int mode;

  /**
   * Every branch stores the same dialog, so only mode selects the behaviour.
   */
  public AnimationTask(CharacterDialog dialog, int mode) {
    this.mode = mode;
    switch (mode) {
      default:
        this.dialog = dialog;
        return;
      case 3:
        this.dialog = dialog;
        return;
      case 2:
        this.dialog = dialog;
        return;
      case 1:
        this.dialog = dialog;
        return;
      case 0:
        this.dialog = dialog;
        return;
    }
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0:
        ImageView imageView = dialog.characterImage;
        // The sprite is looked up by the speaker's mood id, as CharacterDialog.advanceStep does.
        String spriteKey = ScriptKeys.spriteKeyFor(dialog.currentLine.speakerId);
        imageView.setImageBitmap(
            SpriteLoader.sprites.get(spriteKey)
        );
        dialog.slideCharacter(CharacterDialog.Slide.BOTTOM_TO_CENTER);
        return;
      case 1:
        dialog.slideCharacter(CharacterDialog.Slide.LEFT_TO_CENTER);
        return;
      case 2:
        dialog.nextButton.setVisibility(View.VISIBLE);
        return;
      case 3:
        dialog.showChoices();
        return;
      default:
        dialog.setVisibility(View.VISIBLE);
        dialog.dialogView.setVisibility(View.GONE);
        dialog.nextButton.setVisibility(View.GONE);
        // The shadow fades to 0.75 over 500 ms, and TypewriterStartListener receives the animation
        // callbacks.
        dialog.shadowView.animate().alpha(0.75f).setDuration(500).setListener(new TypewriterStartListener(dialog)).start();
        return;
    }
  }
}
