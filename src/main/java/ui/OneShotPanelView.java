package ui;

import android.view.View;

public class OneShotPanelView extends AnimatedPanelView {
	public boolean suppressNextShow = false;

	@Override
	public void refreshContent() {
	}

	@Override
	public void hide() {
		super.hide();
		// After the first hide, every later show() call on this object does nothing.
		suppressNextShow = true;
	}

	@Override
	public void show() {
		if (!suppressNextShow)
			super.show();
	}

	public OneShotPanelView(View layout) {
		super(layout);
	}
}
