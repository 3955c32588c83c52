package ui;

import android.view.View;
import android.widget.ImageView;

import app.game2.SpriteLoader;
import app.dialog.ScriptKeys;

/**
 * Modes: 0 shows the current speaker's sprite and slides it up, 1 slides in from the left, 2 shows
 * the next button, and 3 shows choices. Any other mode shows the dialog again: the shadow fades in
 * and TypewriterStartListener types the current line.
 */
public final class AnimationTask implements Runnable {
  public final CharacterDialog screen;
  public final int mode;

  /**
   * Every branch stores the same screen, so only mode selects the behaviour.
   */
  public AnimationTask(CharacterDialog screen, int mode) {
    this.mode = mode;
    switch (mode) {
      default:
        this.screen = screen;
        return;
      case 3:
        this.screen = screen;
        return;
      case 2:
        this.screen = screen;
        return;
      case 1:
        this.screen = screen;
        return;
      case 0:
        this.screen = screen;
        return;
    }
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0:
        ImageView imageView = screen.characterImage;
        // The sprite is looked up by the speaker's mood id, as CharacterDialog.advanceStep does.
        String h = ScriptKeys.spriteKeyFor(screen.currentLine.speakerId);
        imageView.setImageBitmap(
            SpriteLoader.sprites.get(h)
        );
        screen.slideCharacter(CharacterDialog.Slide.BOTTOM_TO_CENTER);
        return;
      case 1:
        screen.slideCharacter(CharacterDialog.Slide.LEFT_TO_CENTER);
        return;
      case 2:
        screen.nextButton.setVisibility(View.VISIBLE);
        return;
      case 3:
        screen.showChoices();
        return;
      default:
        screen.setVisibility(View.VISIBLE);
        screen.dialogView.setVisibility(View.GONE);
        screen.nextButton.setVisibility(View.GONE);
        // The shadow fades to 0.75 over 500 ms, and TypewriterStartListener receives the animation
        // callbacks.
        screen.shadowView.animate().alpha(0.75f).setDuration(500).setListener(new TypewriterStartListener(screen)).start();
        return;
    }
  }
}
