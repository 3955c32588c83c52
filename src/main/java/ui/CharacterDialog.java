/*
 * Story-dialog overlay with a character portrait, a speaker name, typewriter text for each line,
 * and either a pulsing next icon or two choice buttons. advanceStep moves through
 * currentStep.lines using lineIndex. When a step runs out of lines, the step's kind decides what
 * follows: move to the next script, show choices, or branch while moving the game camera to a
 * tile. When no step is left, it applies a side effect chosen by storyStep's ordinal and animates
 * out. DialogResetListener then clears the state. lastSpeaker, lastSpeakerId and lineCount record
 * what is on screen and pick the slide and typing animations.
 */
package ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cafe.AnimationFactory;
import app.cafe.ClickHandler;
import app.cafe.GameScreenListener;
import app.cafe.MainFragment;
import app.dialog.BranchScript;
import app.dialog.Choice;
import app.dialog.ChoiceScript;
import app.dialog.DialogScript;
import app.dialog.Line;
import app.dialog.NextScript;
import app.dialog.ScriptKeys;
import app.floor.ui.ActionClickListener;
import app.floor.ui.TaskRunnable;
import app.game.DisplayScale;
import app.game.SpriteLoader;
import app.geom.Position;
import app.scene.StoryController;
import app.storage.Holder;
import store.AddMoneyTransaction;
import app.config.ScreenLayout;
import shared.PatchHelper;
import game.screen.GameScreen;
import game.screen.PlacementTask;
import library.version.MultiTypeHolder;

import com.solvilia.handshake.clicker.views.TextViewTypewriter;
import com.solvilia.handshake.clicker.views.UnsafeViewHelper;
import com.awkwardhandshake.cosplaycafe.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CharacterDialog extends UnsafeViewHelper {
  /**
   * Must be non-null whenever advanceStep meets a null currentStep, because its ordinal is read
   * there. It is cleared once that finishing effect has run.
   */
  @Nullable
  public StoryController.StoryStep storyStep;
  /**
   * advanceStep casts these listeners to GameScreenListener to reach the screen, so any other
   * implementation throws ClassCastException there.
   */
  public ActionListener actionListener;
  public DismissListener dismissListener;
  public DialogListener dialogListener;

  public final View dialogView;
  public final View shadowView;
  public final View characterRoot;
  public final ImageView characterImage;
  public final TextView nameText;
  public final TextViewTypewriter replicaText;
  public final View choiceRoot;
  public final List<Button> choiceButtons = new ArrayList<>();
  public final View nextButton;
  public final View nextIcon;

  @NonNull
  public List<Choice> choices = new ArrayList<>();

  @Nullable
  public DialogScript currentStep;
  @Nullable
  public Line currentLine;
  /**
   * Index of the next line to show in currentStep.lines. It is reset to 0 whenever a step runs out
   * of lines.
   */
  public int lineIndex;
  /**
   * Lines shown since the last reset. At 0 the next line is typed straight away, without first
   * sliding the dialog box out.
   */
  public int lineCount = 0;

  @Nullable
  public String lastSpeaker = null;
  public int lastSpeakerId = 0;

  public CharacterDialog(View view) {
    super(view);
    dialogView = view.findViewById(R.id.dialog);
    shadowView = view.findViewById(R.id.shadow);
    // Tapping outside does nothing; the only click listener set here is on the next button.
    shadowView.setOnClickListener(null);
    characterRoot = view.findViewById(R.id.characterRootView);
    characterImage = view.findViewById(R.id.characterIV);
    nameText = view.findViewById(R.id.characterNameTV);
    replicaText = view.findViewById(R.id.characterReplicaTV);
    choiceRoot = view.findViewById(R.id.userChoiceBtnRootView);
    choiceButtons.add((Button) view.findViewById(R.id.userChoice0Btn));
    choiceButtons.add((Button) view.findViewById(R.id.userChoice1Btn));
    nextButton = view.findViewById(R.id.nextActionBtn);
    nextButton.setOnClickListener(new ClickHandler(this));
    nextIcon = view.findViewById(R.id.nextActionIcon);
    setVisibility(View.GONE);
    // Starts the next-icon pulse at construction, while the dialog is still GONE.
    pulseView(nextIcon);
  }

  //region animations

  public final ViewPropertyAnimator slideCharacter(Slide slide) {
    float alpha = 1;
    float xRes = 0;
    float yRes;
    BaseInterpolator interpolator = null;
    int duration = 700;
    int steps = 15;
    // Vertical slide distance is a fifteenth of the screen height; for example, on a 1920 px
    // screen blockSize is 128 px.
    int blockSize = DisplayScale.getInstance().heightPx / steps;
    switch (slide) {
      case BOTTOM_TO_CENTER: { // slide up from the bottom, fading in
        characterRoot.setY(blockSize);
        characterRoot.setAlpha(0);
        interpolator = new LinearInterpolator();
        duration = 300;
        yRes = 0;
        break;
      }
      case CENTER_TO_BOTTOM: { // slide down to the bottom, fading out
        characterRoot.setY(0);
        yRes = blockSize;
        characterRoot.setAlpha(1);
        interpolator = new LinearInterpolator();
        duration = 300;
        alpha = 0;
        break;
      }
      // The horizontal cases keep the 700 ms default duration, while both vertical cases use 300
      // ms.
      case LEFT_TO_CENTER: { // slide in from the screen width offset, fading in
        characterRoot.setX(DisplayScale.getInstance().widthPx);
        characterRoot.setAlpha(0);
        interpolator = new OvershootInterpolator(1f);
        yRes = 0;
        break;
      }
      case CENTER_TO_RIGHT: { // slide offscreen by the screen width, fading out
        characterRoot.setX(0);
        // Ends one screen width left of x 0, fully off the left edge.
        xRes = -DisplayScale.getInstance().widthPx;
        characterRoot.setAlpha(1);
        interpolator = new AnticipateOvershootInterpolator(1f);
        alpha = 0;
        yRes = 0;
        break;
      }
      default: {
        duration = 0;
        yRes = 0;
      }
    }
    // x and y are always targeted, so a vertical slide also pulls x back to 0 and a horizontal
    // slide pulls y to 0.
    return characterRoot.animate()
          .setDuration(duration)
          .setInterpolator(interpolator)
          .alpha(alpha)
          .x(xRes)
          .y(yRes);
  }

  public final ViewPropertyAnimator slideDialog(Slide slide) {
    // The offset is a tenth of the screen height, 192 px on a 1920 px screen. Slide values other
    // than the two handled keep alpha 0 and y 0, so the box fades out in place.
    float alpha = 0;
    float yRes = 0;
    switch (slide) {
      case BOTTOM_TO_CENTER: { // slide up from the bottom
        yRes = DisplayScale.getInstance().heightPx / 10f;
        dialogView.setY(yRes);
        dialogView.setAlpha(alpha);
        alpha = 1;
        yRes = 0; // keep up
        break;
      }
      case CENTER_TO_BOTTOM: { // slide down to the bottom
        dialogView.setY(0);
        dialogView.setAlpha(1);
        alpha = 0;
        yRes = DisplayScale.getInstance().heightPx / 10f;
        break;
      }
    }
    return dialogView.animate()
          .setDuration(500)
          .setInterpolator(
                new LinearInterpolator())
          .alpha(alpha)
          .y(yRes);
  }

  /**
   * Only the first two Slide values are handled; any other value fades the control to fully
   * transparent from its current alpha.
   */
  public final ViewPropertyAnimator fadeView(View control, CharacterDialog.Slide slide) {
    float alpha = 0;
    switch (slide) {
      case BOTTOM_TO_CENTER: { // fade in
        control.setAlpha(0);
        alpha = 1;
        break;
      }
      case CENTER_TO_BOTTOM: { // fade out
        control.setAlpha(1);
        alpha = 0;
        break;
      }
    }
    return control.animate()
          .withStartAction(new TaskRunnable(slide, control))
          .setStartDelay(350)
          .setDuration(500)
          .setInterpolator(new LinearInterpolator())
          .alpha(alpha);
  }

  public final void pulseView(View nextActionView) {
    // Alternates the pulse: from scaleX 1.0 the target is 0.9, and from 0.9 the target is 1.0
    // again.
    float scale = 1.0f - nextActionView.getScaleX() + 0.9f;
    ViewPropertyAnimator animator = nextActionView
          .animate()
          .scaleX(scale)
          .scaleY(scale)
          .setDuration(500);
    animator.withEndAction(new TaskRunnable(this, nextActionView));
    animator.start();
  }

  //endregion

  //region calculations

  /**
   * Shows the next line of the current script, or finishes the dialog.
   */
  public final void advanceStep() {
    // A null step means the script has finished. storyStep must be set, and its ordinal picks the
    // side effect to apply before the dialog closes.
    if (currentStep == null) {
      // The screen comes from dialogListener, while dismissListener receives the close
      // notification below.
      MainFragment fragment = ((GameScreenListener) dialogListener).screen;
      // Only ordinals 2, 4, 8 and 10 have an effect; every other ordinal closes the dialog with no
      // side effect.
      switch (storyStep.ordinal()) {
        case 2: {
          MultiTypeHolder analyticsManager = MultiTypeHolder.getAltGridInstance();
          Bundle bundle = new Bundle();
          ((FirebaseAnalytics) analyticsManager.value).logEvent("user_start_tutorial", bundle);
          ((Holder) fragment.dataStore).setValue(0, 0);
          break;
        }
        case 4: {
          // Adds 120 to the money through a transaction on the store. The boolean result is
          // unboxed and then discarded.
          BigDecimal amount = new BigDecimal(120);
          Holder holder = (Holder) fragment.dataStore;
          ((Boolean) holder.run(new AddMoneyTransaction(holder, amount))).booleanValue();
          break;
        }
        case 8: {
          ((Holder) fragment.dataStore).setValue(0, 1);
          // The game screen's model is the engine's store, the same Holder: this repeats the line above.
          ((Holder) PatchHelper.dataStore).setValue(0, 1);
          break;
        }
        case 10: {
          MultiTypeHolder analyticsManager = MultiTypeHolder.getAltGridInstance();
          Bundle bundle = new Bundle();
          ((FirebaseAnalytics) analyticsManager.value).logEvent("user_end_tutorial", bundle);
          break;
        }
      }
      storyStep = null;
      ((GameScreenListener) dismissListener).onAction();
      slideCharacter(CharacterDialog.Slide.CENTER_TO_RIGHT);
      slideDialog(CharacterDialog.Slide.CENTER_TO_BOTTOM);
      // DialogResetListener hides the view and clears the step, line and speaker fields when the
      // shadow fade ends, so the next script starts like a first show.
      AnimationFactory.fadeView(shadowView, 0, 500)
            .setListener(new DialogResetListener(this))
            .start();
      return;
    }
    // Choices are not available by default
    choices.clear();
    // Check if we're at the end of current step
    int size = currentStep.lines.size();
    int index = lineIndex;
    // True once every line has been shown; for example, a three-line step reaches this when
    // lineIndex is 3.
    if (size <= index) {
      // Looks like we're done with the current step
      // Designate another step as the next one
      lineIndex = 0;
      // Ordinals 0, 1 and 2 are cast to NextScript, ChoiceScript and BranchScript. Any other
      // ordinal falls through and shows currentLine again.
      switch (currentStep.kind.ordinal()) {
        case 0: {
          NextScript next = (NextScript) currentStep;
          currentStep = next.next;
          // Check if new step is also empty! The recursive call shows that step's line (or ends
          // the dialog), so this call returns instead of showing a line a second time.
          advanceStep();
          return;
        }
        case 1: {
          ChoiceScript choiceSet = (ChoiceScript) currentStep;
          // currentLine stays as the step's last line, so the show code below finds the same name
          // and text and goes straight to showChoices with these options.
          choices = choiceSet.options;
          break;
        }
        case 2: {
          BranchScript branch = (BranchScript) currentStep;
          // Read before currentStep is replaced, because branch stops being the current step on
          // the next line.
          int branchIndex = branch.index;
          currentStep = branch.fallback;
          // Check if new step is also empty!
          advanceStep();
          // Hide the dialog
          slideCharacter(Slide.CENTER_TO_RIGHT);
          slideDialog(Slide.CENTER_TO_BOTTOM);
          // No start() is called, but ViewPropertyAnimator still starts on the next frame.
          // DialogHideListener only hides the view and keeps the line and speaker state.
          AnimationFactory.fadeView(shadowView, 0, 500)
                .setListener(new DialogHideListener(this));
          MainFragment fragment = ((GameScreenListener) actionListener).screen;
          GameScreen gameScreen = fragment.presenter;
          String key = ScriptKeys.keyFor(branchIndex);
          GameScreenListener onPlaced = new GameScreenListener(fragment, 27);
          int focusX = 9;
          int tileX;
          int tileY;
          // Worked cases: FACTORY targets tile (30, 54) and SHOP targets tile (38, 19), both with
          // focusX 9. Any other key uses 0 for all three.
          if (!key.equals("FACTORY")) {
            if (!key.equals("SHOP")) {
              tileX = 0;
              tileY = 0;
              focusX = 0;
            } else {
              tileX = 38;
              tileY = 19;
            }
          } else {
            tileX = 30;
            tileY = 54;
          }
          ScreenLayout camera = gameScreen.cameraController;
          float zoom = ScreenLayout.tutorialZoom;
          PlacementTask task = new PlacementTask(gameScreen, tileX, tileY, onPlaced);
          // The camera's x comes from focusX, not tileX; for FACTORY this is toWorldX(9, zoom)
          // together with toWorldY(54, zoom).
          float x = camera.toWorldX(focusX, zoom);
          float y = camera.toWorldY(tileY, zoom);
          camera.destination = new Position(x, y);
          camera.targetZoom = zoom;
          // Destination, zoom and the placement task are all set on the camera together; the task
          // keeps the chosen tile and the GameScreenListener.
          camera.listener = task;
          // The recursive call above has already shown the next line.
          return;
        }
      }
    } else {
      // No updates, just proceed as usual
      List<Line> lines = currentStep.lines;
      // Advanced before the read, so index holds the line being shown. From lineIndex 0, lines[0]
      // is shown and lineIndex becomes 1.
      lineIndex = index + 1;

      // Select next line
      currentLine = lines.get(index);
    }

    // Show current line
    if (currentLine.speaker.equals(lastSpeaker)) {
      if (currentLine.speakerId != lastSpeakerId) {
        slideCharacter(Slide.CENTER_TO_BOTTOM).withEndAction(new AnimationTask(this, 0));
      }
    } else {
      // Character changed
      if (lastSpeaker == null) { // first show
        slideCharacter(Slide.LEFT_TO_CENTER);
      } else {
        slideCharacter(Slide.CENTER_TO_RIGHT).withEndAction(new AnimationTask(this, 1));
      }
      // The sprite map is keyed by ScriptKeys.spriteKeyFor(speakerId); the image is only set here,
      // when the speaker name changes.
      characterImage.setImageBitmap(SpriteLoader.sprites.get(ScriptKeys.spriteKeyFor(currentLine.speakerId)));
    }
    lastSpeaker = currentLine.speaker;
    lastSpeakerId = currentLine.speakerId;
    // Resolve the speaker name and line text
    int id = getResources().getIdentifier(currentLine.speaker, "string", getPackageName());
    String speakerTag = getResources().getString(id);
    String lineText = "— " + currentLine.text;

    // Hides every control before the new text appears; showChoices or the typing callbacks bring
    // them back.
    nextIcon.setVisibility(View.INVISIBLE);
    nextButton.setVisibility(View.GONE);
    choiceRoot.setVisibility(View.INVISIBLE);

    // Compares against what is already displayed, so a line that is repeated, as in the choice
    // case, only reveals its controls.
    if (nameText.getText().equals(speakerTag) &&
          replicaText.text.equals(lineText)) {
      // Show buttons instantly if no text change
      showChoices();
    } else if (lineCount == 0) {
      // Show and animate text instantly for first message
      typeReplica(speakerTag, lineText);
    } else {
      // Hide the current line, then type the next one
      slideDialog(Slide.CENTER_TO_BOTTOM).withEndAction(
            () -> typeReplica(speakerTag, lineText));
    }
    // Counted on every path, including the instant reveal, so only the first line after a reset
    // skips the slide-out.
    lineCount += 1;
  }

  public final void typeReplica(String speakerTag, String lineText) {
    nameText.setText(speakerTag);
    TextViewTypewriter replica = replicaText;
    // The completion callback is set after typing starts and receives AnimationTask 2; the box's
    // slide-in ends with AnimationTask 3.
    replica.animate(lineText);
    replica.completionCallback =
          new AnimationTask(this, 2);
    slideDialog(Slide.BOTTOM_TO_CENTER).withEndAction(
          new AnimationTask(this, 3));
  }

  public final void showChoices() {
    if (choices.isEmpty()) {
      // Show next icon
      fadeView(nextIcon, Slide.BOTTOM_TO_CENTER);
    } else {
      // Show all available buttons to choose from
      fadeView(choiceRoot, Slide.BOTTOM_TO_CENTER);
      // Buttons are matched to choices by position. A non-empty choice list needs at least two
      // entries, or get throws IndexOutOfBoundsException for the second button.
      for (Button button : choiceButtons) {
        Choice choice = choices.get(choiceButtons.indexOf(button));
        button.setText(choice.text);
        button.setOnClickListener(new ActionClickListener(this, choice));
      }
    }
  }

  //endregion

  //region callbacks

  public interface ActionListener {
  }

  public interface DismissListener {
  }

  public interface DialogListener {
  }

  /**
   * slideCharacter handles all four values. slideDialog and fadeView act only on the first two.
   */
  public enum Slide {
    BOTTOM_TO_CENTER, CENTER_TO_BOTTOM,
    LEFT_TO_CENTER, CENTER_TO_RIGHT,
  }
  //endregion

}
