package ui;

import android.view.View;

import app.game.DisplayScale;

/**
 * Dialog that starts below the screen and slides vertically. Work is posted with runOnUiThread, so
 * show and hide may be called from any thread.
 */
public abstract class AnimatedPanelView extends DialogBase {
	public AnimatedPanelView(View layout) {
		super(layout);
		dialog.setY(DisplayScale.getInstance().heightPx);
	}

	@Override
	public void hide() {
		// hide posts mode 0, the hide animation.
		getActivity().runOnUiThread(new PanelAnimTask(this, 0));
	}

	public void show() {
		getActivity().runOnUiThread(new PanelAnimTask(this, 1));
	}

	public abstract void refreshContent();

	public void updateIfVisible() {
		if (!isShown()) {
			return;
		}
		refreshContent();
	}
}
