/*
 * End action of CatViewHolder.slideChip that calls it again with the offset negated, so the chip
 * keeps moving back and forth.
 */
package app.floor.ui;

public final class TranslateRunnable implements Runnable {
    public final CatViewHolder owner;
    public final int offset;

    @Override
    public final void run() {
        this.owner.slideChip(-this.offset);
    }

    public TranslateRunnable(CatViewHolder holder, int offset) {
        this.owner = holder;
        this.offset = offset;
    }
}
