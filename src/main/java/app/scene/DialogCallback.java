/*
 * Adapts a ScreenLayout change notification into a story step shown by the StoryController.
 */
package app.scene;

import app.config.ScreenLayout;

public final class DialogCallback implements ScreenLayout.Callback {
    public final StoryController director;
	public final int step;

    public DialogCallback(StoryController director, int step) {
        this.step = step;
        this.director = director;
    }

    @Override
    public final void onChanged() {
        // Step 0 shows INTRODUCTION; any other value, including negatives, shows FIRST_CAT.
        switch(step) {
            case 0:
                director.showStep(StoryController.StoryStep.INTRODUCTION);
                break;
            default:
                director.showStep(StoryController.StoryStep.FIRST_CAT);
                break;
        }
    }
}
