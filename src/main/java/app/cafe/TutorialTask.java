/*
 * Runs one tutorial step on MainFragment, chosen by kind. Kind 0 opens the step's content.
 * FIRST_CASHIER first resets the camera, INTRODUCTION fades in the introduction overlay with a
 * dated message, and any other step fades in the character dialog. For that dialog it loads the
 * scene script for the step, builds and registers its frames, sets the dialog to the scene's first
 * frame and advances it. Kind 0 then always posts a UI update. Any other kind shows a bouncing
 * arrow with header and body text, but only for steps that map to a screen corner. Both kinds
 * select scenes and corners by StoryStep ordinal, so reordering that enum changes the mapping.
 */
package app.cafe;

import android.content.res.Resources;
import com.awkwardhandshake.cosplaycafe.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import animation.ArrowViewHolder;
import animation.ArrowViewHolder.ArrowCorner;
import animation.ArrowViewHolder.ArrowPosition;
import animation.BounceInListener;
import animation.MessageViewHolder;
import app.config.ScreenLayout;
import app.game.DisplayScale;
import app.scene.StoryController;
import app.dialog.DialogScript;
import loader.FrameLoader;
import loader.SceneLoader;
import pair.ObjectPair;
import script.ScriptData;
import app.dialog.DialogScript.Kind;
import ui.CharacterDialog;
import ui.DialogShowListener;

public final class TutorialTask implements Runnable {

  public final StoryController.StoryStep stage;
  public final MainFragment screen;
  /**
   * 0 opens the step's story content. Any other value shows the arrow hint for the step.
   */
  public final int kind;

  public TutorialTask(MainFragment screen, StoryController.StoryStep stage, int kind) {
    this.kind = kind;
    this.screen = screen;
    this.stage = stage;
  }

  @Override public final void run() {
    switch (kind) {
      case 0: {
          MainFragment screen = this.screen;
          StoryController.StoryStep stage = this.stage;
          if (stage == StoryController.StoryStep.FIRST_CASHIER) {
            ScreenLayout cafeLayout = screen.presenter.cameraController;
            cafeLayout.follow = null;
            // Both the layout zoom and the camera zoom are reset to defaultZoom before clamping, with
            // the followed creature already cleared.
            cafeLayout.zoom = cafeLayout.camera.zoom = cafeLayout.defaultZoom;
            cafeLayout.clampCamera();
          }
          if (stage == StoryController.StoryStep.INTRODUCTION) {
            MessageViewHolder holder = screen.introductionOverlay;
            holder.shadowView.setAlpha(0);
            holder.nextActionPadding.setAlpha(0);
            holder.nextActionButton.setVisibility(View.GONE);
            // The message container starts at y equal to the display height. BounceInListener is
            // attached to the 500 ms shadow fade to 0.75.
            holder.messageContainer.setY(DisplayScale.getInstance().heightPx);
            holder.shadowView.animate().alpha(0.75F).setDuration(500).setListener(new BounceInListener(holder)).start();
            String[] messages = holder.getResources().getStringArray(R.array.intro_messages);
            // The date uses day and full month name in the default locale, e.g. 05 March, and
            // fills the message at messageIndex through String.format.
            String date = new SimpleDateFormat("dd MMMM").format(new Date());
            String message = String.format(messages[holder.messageIndex], date);
            holder.messageText.setShadowText(message);
          } else {
            final CharacterDialog dialog = screen.tutorialDialog;
            dialog.storyStep = stage;
            dialog.shadowView.setAlpha(0);
            dialog.shadowView.animate().alpha(0.75F).setDuration(500).setListener(new DialogShowListener(dialog)).start();
            // lineIndex restarts at 0 each time a new step opens the dialog.
            dialog.lineIndex = 0;
            String scenePrefix = null;
            // Ordinals 2 to 10 map to scenes S0 to S8, so ordinal 5 gives S3. Any other ordinal
            // leaves scenePrefix null, and it is passed to SceneLoader as it is.
            switch (stage.ordinal()) {
              case 2:{
                  scenePrefix = "S0";
                }
              break;
              case 3:{
                  scenePrefix = "S1";
                }
              break;
              case 4:{
                  scenePrefix = "S2";
                }
              break;
              case 5: {
                  scenePrefix = "S3";
                }
              break;
              case 6:{
                  scenePrefix = "S4";
                }
              break;
              case 7:{
                  scenePrefix = "S5";
                }
              break;
              case 8:{
                  scenePrefix = "S6";
                }
              break;
              case 9:{
                  scenePrefix = "S7";
                }
              break;
              case 10: {
                  scenePrefix = "S8";
                }
              break;
              default:
              break;
            }
            // The scene is always loaded with the language code "en".
            SceneLoader sceneLoader = new SceneLoader(dialog.getContext(), scenePrefix, "en");
            ScriptData script = sceneLoader.script;
            // Collect the type of every frame declared as "frame.<name>.type".
            HashMap<String, Kind> frameTypes = new HashMap<>();
            for (String key : (Set<String>) (Set) script.properties.keySet()) {
              String[] parts = key.split("\\.");
              // For the key "frame.hello.type", parts are frame, hello and type. The name hello is
              // then stored with Kind.valueOf of the property value, which must name an existing
              // Kind constant.
              if (parts[0].equals("frame") && parts[2].equals("type")) {
                String property = script.properties.getProperty(key);
                frameTypes.put(parts[1], Kind.valueOf(property));
              }
            }
            // Each declared frame is created by the FrameLoader for its Kind, loaded by name and
            // appended to script.frames.
            for (Map.Entry<String, Kind> entry : frameTypes.entrySet()) {
              String frameName = entry.getKey();
              Kind type = entry.getValue();
              FrameLoader frameLoader = SceneLoader.frameLoaders.get(type);
              DialogScript frame = frameLoader.create();
              frameLoader.load(frame, frameName);
              script.frames.add(frame);
            }
            // Registration covers every frame in script.frames, including any that were already
            // there before the loop above.
            for (DialogScript frame : sceneLoader.script.frames) {
              String frameName = frame.name;
              Kind type = frame.kind;
              SceneLoader.frameLoaders.get(type).register(frameName);
            }
            ObjectPair start = new ObjectPair(3);
            ScriptData startScript = sceneLoader.script;
            // The first frame's name comes from the property scene.<sceneName>.firstFrame, e.g.
            // scene.intro.firstFrame for a scene named intro, and is resolved with findFrame.
            String firstFrameKey = String.format("scene.%s.firstFrame", start.first = startScript.sceneName);
            DialogScript firstFrame = startScript.findFrame(startScript.properties.getProperty(firstFrameKey));
            start.second = firstFrame;
            // advanceStep runs with currentStep already set to the first frame.
            dialog.currentStep = firstFrame;
            dialog.advanceStep();
          }
          // This runs for every step, including FIRST_CASHIER and INTRODUCTION.
          screen.postUiUpdate(false);
        }
      break;
      default: {
          MainFragment screen = this.screen;
          StoryController.StoryStep stage = this.stage;
          ArrowViewHolder tutorialOverlay = screen.tutorialOverlay;
          Objects.requireNonNull(tutorialOverlay);
          ArrowCorner corner = null;
          // Ordinals 3 and 5 put the arrow bottom-left, 4 and 7 bottom-right, 6 top-right and 8
          // top-left. Any other step leaves corner null, and nothing is shown.
          switch (stage.ordinal()) {
            case 3:
            case 5: corner = ArrowCorner.BOTTOM_LEFT;
            break;
            case 4:
            case 7: corner = ArrowCorner.BOTTOM_RIGHT;
            break;
            case 6: corner = ArrowCorner.TOP_RIGHT;
            break;
            case 8: corner = ArrowCorner.TOP_LEFT;
            break;
            default:
            break;
          }
          if (corner != null) {
            // The arrow is rebuilt only when the step changes. A repeat call for the same step
            // keeps the current arrow and only sets the texts and visibility again.
            if (tutorialOverlay.shownStep != stage) {
              ArrowPosition position;
              tutorialOverlay.arrowContainer.removeAllViews();
              ViewGroup container = tutorialOverlay.arrowContainer;
              // The sizes are converted from dp to pixels: 40 for the arrow and 24 for its offset.
              int arrowSize = DisplayScale.getInstance().toPixels(40.0F);
              int margin = DisplayScale.getInstance().toPixels(24.0F);
              position = tutorialOverlay.positions.get(corner);
              ImageView arrowView = new ImageView(tutorialOverlay.getContext());
              arrowView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
              arrowView.setLayoutParams(new LinearLayout.LayoutParams(arrowSize, arrowSize));
              arrowView.setImageResource(com.awkwardhandshake.cosplaycafe.R.drawable.tutorial_arrow_bottom);
              // The arrow is centred on the corner's point. Its y is moved by bounceDirection × 24dp, and
              // half of the 40dp size is subtracted on each axis.
              arrowView.setX(position.centerX - (arrowSize / 2.0F));
              // With centerY 500, bounceDirection 1, a margin of 60 px and an arrowSize of 100 px,
              // the arrow's top is at 500 − 60 − 50 = 390.
              arrowView.setY(position.centerY - position.bounceDirection * margin - (arrowSize / 2.0F));
              arrowView.setRotation(position.rotation);
              arrowView.setTranslationZ(10);
              tutorialOverlay.bounceArrow(arrowView, position.centerY, position.bounceDirection);
              container.addView(arrowView);
            }
            Resources resources = tutorialOverlay.getResources();
            String packageName = tutorialOverlay.getPackageName();
            // The text comes from a string-array resource named tutorial.<step name>, looked up at
            // run time. Index 0 is the header and index 1 the body.
            int id = resources.getIdentifier("tutorial." + stage.toString(), "array", packageName);
            String[] text = tutorialOverlay.getContext().getResources().getStringArray(id);
            tutorialOverlay.headerText.setText(text[0]);
            tutorialOverlay.bodyText.setText(text[1]);
            tutorialOverlay.setVisibility(View.VISIBLE);
            // shownStep records the step, so the next call for the same step skips the arrow
            // rebuild.
            tutorialOverlay.shownStep = stage;
          }
        }
      break;
      }
  }

}
