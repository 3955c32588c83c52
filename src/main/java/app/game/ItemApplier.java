/*
 * Consumer that passes each Position it receives to SpotManager.addSpot with a spot kind fixed by
 * mode: 0 gives 1, 1 gives 4, 2 gives 2, and any other mode gives 3. The argument must be a
 * Position, or the cast throws ClassCastException.
 */
package app.game;

import app.geom.Position;

import java.util.function.Consumer;

public final class ItemApplier implements Consumer {
    public final int mode;
    public final SpotManager spotManager;

    public ItemApplier(SpotManager manager, int mode) {
        this.mode = mode;
        // Every branch stores the same manager; mode is only read in accept.
        switch(mode) {
            case 0: {
                this.spotManager = manager;
                break;
            }
            case 1: {
                this.spotManager = manager;
                break;
            }
            case 2: {
                this.spotManager = manager;
                break;
            }
            default: {
                this.spotManager = manager;
            }
        }
    }

    @Override  // java.util.function.Consumer
    public final void accept(Object arg) {
        switch(this.mode) {
            case 0: {
                this.spotManager.addSpot(((Position)arg), 1);
                return;
            }
            case 1: {
                this.spotManager.addSpot(((Position)arg), 4);
                return;
            }
            case 2: {
                this.spotManager.addSpot(((Position)arg), 2);
                return;
            }
            default: {
                this.spotManager.addSpot(((Position)arg), 3);
            }
        }
    }
}
