/*
 * Second step of the level-up overlay: after the 200 ms shrink it waits 100 ms and slides the
 * overlay to y = -offset, the container height, over 1500 ms. It then hands the overlay to
 * TaskRunnable, which removes it from the container.
 */
package app.floor.ui;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Objects;

public final class LevelUpRunnable implements Runnable {
    public final CatViewHolder owner;
    public final ConstraintLayout layout;
    public final int offset;

    @Override
    public final void run() {
        CatViewHolder owner = this.owner;
        ConstraintLayout layout = this.layout;
        int offset = this.offset;
        Objects.requireNonNull(owner);
        layout.animate().setStartDelay(100).y(-offset)
                .setDuration(1500)
                .withEndAction(new TaskRunnable(owner, layout));
    }

    public LevelUpRunnable(CatViewHolder holder,
                           ConstraintLayout layout, int offset) {
        this.owner = holder;
        this.layout = layout;
        this.offset = offset;
    }
}
