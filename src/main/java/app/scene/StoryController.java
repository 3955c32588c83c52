/*
 * Tracks which tutorial story steps have been shown and posts the matching UI work to the host's
 * activity thread. The host passed in must be a MainFragment, because showStep casts it. The shown
 * set makes the step-0 TutorialTask run only the first time a step is requested.
 */
package app.scene;

import app.cafe.MainFragment;
import app.cafe.ScreenRefresher;
import app.cafe.TutorialTask;

import app.config.ScreenLayout;

import game.screen.Host;

import java.util.HashSet;
import java.util.Set;

public class StoryController {
    public final Host host;
    public final ScreenLayout cameraController;
    public final Set<StoryStep> shown;

    public final void showStep(StoryStep step) {
        // A null step posts a ScreenRefresher instead of any tutorial task.
        if(step == null) {
            MainFragment host = (MainFragment) this.host;
            host.getActivity().runOnUiThread(new ScreenRefresher(host, 1));
            return;
        }

        MainFragment host = (MainFragment) this.host;
        // The task with 1 is posted on every call for a non-null step, before the repeat check.
        host.getActivity().runOnUiThread(new TutorialTask(host, step, 1));
        if(shown.contains(step)) return;

        MainFragment target = (MainFragment) this.host;
        // The task with 0 is posted only the first time this step reaches here, since shown
        // records it right after.
        target.getActivity().runOnUiThread(new TutorialTask(target, step, 0));

        shown.add(step);
    }

    public StoryController(Host host, ScreenLayout cameraController) {
        shown = new HashSet<>();

        this.host = host;
        this.cameraController = cameraController;
    }

    public enum StoryStep {
        INITIAL,
        INTRODUCTION,
        MEETING,
        FIRST_CAT,
        FIRST_CASHIER,
        FIRST_CAT_UPGRADE,
        FIRST_REPUTATION_LEVEL,
        FIRST_CASHIER_UPGRADE,
        NEW_FLOOR,
        CAT_CLICK_EXPLANATION,
        FIRST_CAT_STAR,
        AD_EXPLANATION
    }
}
