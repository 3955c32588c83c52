package app.game;

import app.cafe.GameScreenListener;
import app.floor.ui.UnlockFloorHolder;
import app.sprites.Cat;
import app.tasks.Task;

public final class DelayedCallback implements Task {
    public final int index;
    public final Object owner;

    /**
     * Casts owner to UnlockFloorHolder and passes index to select on its pendingUnlock listener.
     * Argument order differs between the two constructors.
     */
    @Override
    public void run() {
        UnlockFloorHolder holder = (UnlockFloorHolder) owner;
        ((GameScreenListener)holder.pendingUnlock).select(index);
    }

    public DelayedCallback(int index, Cat cat) {
        this.index = index;
        this.owner = cat;
    }

    public DelayedCallback(UnlockFloorHolder holder, int index) {
        this.owner = holder;
        this.index = index;
    }
}
