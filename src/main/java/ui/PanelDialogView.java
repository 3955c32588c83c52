/*
 * Base for panels that slide horizontally over a dimmed shadow. show places the dialog one screen
 * width off to the side chosen by direction, fades the shadow to 0.75, slides the dialog to x 0
 * and calls refreshState. hide reverses these steps and sets the panel GONE when the fade ends.
 * Subclasses must override refreshState, because show calls it and this base body throws.
 */
package ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.solvilia.handshake.clicker.views.UnsafeViewHelper;
import com.awkwardhandshake.cosplaycafe.R;

import listeners.ActionCallback;
import app.cafe.ClickHandler;
import app.cafe.RecordAdapter;
import app.game.DisplayScale;
import app.game.SoundManager;

public class PanelDialogView extends UnsafeViewHelper {
	public final View shadowView;
	public final View dialogView;
	/**
	 * A value of 1 parks the dialog off the left edge, and any other value parks it off the right
	 * edge.
	 */
	public int direction;
	public ActionCallback closeAction = RecordAdapter.JSON_ADAPTER;

	public void hide() {
		// An already gone panel returns here, so the close sound and closeAction.onAction() do not
		// run a second time.
		if (getVisibility() == View.GONE) return;
		shadowView.setEnabled(false);
		shadowView.animate()
			.alpha(0)
			.setStartDelay(100)
			.setDuration(500)
			.setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					super.onAnimationStart(animation);
					if (SoundManager.effectsEnabled) SoundManager.playSound("AUDIO_CLOSE");
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					setVisibility(View.GONE);
				}
			})
			.start();
		dialogView.animate()
			.x(hiddenOffset())
			.setInterpolator(new OvershootInterpolator(1.0f))
			.setStartDelay(100)
			.setDuration(500);
		// This runs as soon as the animations are queued, not when they end, so closeAction still
		// sees the panel visible.
		closeAction.onAction();
	}

	/**
	 * For example, on a 1080 px wide screen, direction 1 gives -1080 and direction 0 gives 1080.
	 */
	public final float hiddenOffset() {
		var width = DisplayScale.getInstance().widthPx;
		return direction == 1 ? -width : width;
	}

	public PanelDialogView(View layout) {
		super(layout);
		shadowView = layout.findViewById(R.id.shadow);
		dialogView = layout.findViewById(R.id.dialog);
		// The panel starts gone and fully transparent, so the first show fades in from zero.
		setVisibility(View.GONE);
		shadowView.setOnClickListener(new ClickHandler(this));
		shadowView.setAlpha(0f);
		direction = 1;
	}

	public void show() {
		shadowView.setEnabled(true);
		setVisibility(View.VISIBLE);
		// The position is reset before animating, so every show slides in from the off-screen side
		// wherever the dialog was left.
		dialogView.setX(hiddenOffset());
		shadowView.animate()
			.alpha(0.75f)
			.setStartDelay(100)
			.setDuration(500)
			.setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					super.onAnimationStart(animation);
					if (SoundManager.effectsEnabled) SoundManager.playSound("AUDIO_OPEN");
				}
			})
			.start();
		dialogView.animate()
			.x(0)
			.setInterpolator(new AccelerateDecelerateInterpolator())
			.setStartDelay(100)
			.setDuration(500);
		refreshState();
	}

	public void refreshState() {
		throw null;
	}
}
