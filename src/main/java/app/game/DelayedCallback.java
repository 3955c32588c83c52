package app.game;

import app.floor.ui.UnlockFloorHolder;
import app.sprites.Cat;
import app.tasks.Task;

public final class DelayedCallback implements Task {
    public final int index;
    public final Object owner;

    /**
     * Casts owner to UnlockFloorHolder and passes index to onRoomAction on its pendingUnlock
     * listener. Argument order differs between the two constructors.
     */
    @Override
    public void run() {
        UnlockFloorHolder holder = (UnlockFloorHolder) owner;
        holder.pendingUnlock.onRoomAction(index);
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
