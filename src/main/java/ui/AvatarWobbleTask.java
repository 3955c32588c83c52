/*
 * Second step of an avatar's wobble: RoomPanelView.wobble queues it when the first rotation ends.
 * run turns the same view to -25 degrees over 2000 ms and then hands off to TaskRunnable.
 */
package ui;

import android.widget.ImageView;

import app.floor.ui.TaskRunnable;

import java.util.Objects;

public final class AvatarWobbleTask implements Runnable {
	public final RoomPanelView panel;
	public final ImageView avatarView;

	@Override
	public final void run() {
		final RoomPanelView panel = this.panel;
		final ImageView avatarView = this.avatarView;
		Objects.requireNonNull(panel);
		avatarView.animate().rotation(-25).setDuration(2000).withEndAction(new TaskRunnable(panel, avatarView));
	}

	public AvatarWobbleTask(RoomPanelView panel, ImageView avatarView, int rotationStart, int rotationEnd, int duration) {
		this.panel = panel;
		this.avatarView = avatarView;
	}
}
