/*
 * Runnable that AnimatedPanelView posts to the UI thread to move its dialog vertically. Mode 0
 * fades the shadow to 0 and drops the dialog to the screen height. Any other mode fades the shadow
 * to 0.75 and raises the dialog to y 0.
 */
package ui;

import android.view.View;
import android.view.animation.OvershootInterpolator;

import app.game.DisplayScale;

public final class PanelAnimTask implements Runnable {
	public final AnimatedPanelView panel;
	public final int mode;

	@Override
	public final void run() {
		switch(mode) {
			case 0/*hide*/: {
				final AnimatedPanelView panel = this.panel;
				// A gone panel is skipped, so a repeated hide does not replay the close fade and
				// its listener.
				if (panel.getVisibility() == View.GONE) return;
				panel.shadow.setEnabled(false);
				panel.shadow.animate()
						.alpha(0)
						.setStartDelay(100)
						.setDuration(500)
						.setListener(new AudioCloseListener(panel))
						.start();
				panel.dialog.animate()
						.y(DisplayScale.getInstance().heightPx)
						.setInterpolator(new OvershootInterpolator(1.0f))
						.setStartDelay(100)
						.setDuration(500);
			} break;
			default: {
				final AnimatedPanelView panel = this.panel;
				panel.shadow.setEnabled(true);
				panel.setVisibility(View.VISIBLE);
				panel.shadow.animate()
						.alpha(0.75f)
						.setStartDelay(100)
						.setDuration(500)
						.setListener(new AudioOpenListener(panel))
						.start();
				panel.dialog.animate()
						.y(0.0f)
						.setInterpolator(new OvershootInterpolator(1.0f))
						.setStartDelay(100)
						.setDuration(500);
				// This runs right away, while the 100 ms start delay is still pending, so the
				// content is filled before the dialog slides into view.
				panel.refreshContent();
			} break;
		}
	}

	public PanelAnimTask(AnimatedPanelView panel, int mode) {
		this.mode = mode;
		this.panel = panel;
	}
}
