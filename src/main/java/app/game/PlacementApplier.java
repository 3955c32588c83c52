/*
 * Consumer of Map.Entry objects whose key is a Position and whose value is an Integer. Each entry
 * goes to SpawnManager.addEntry with a third argument set by mode: 0 gives 1, 1 gives 2, and any
 * other mode gives 3.
 */
package app.game;

import app.geom.Position;

import java.util.Map;
import java.util.function.Consumer;

public final class PlacementApplier implements Consumer {
    public final int mode;
    public final SpawnManager placer;

    public PlacementApplier(SpawnManager manager, int mode) {
        this.mode = mode;
        // Both branches store the same manager; only accept looks at mode.
        switch(mode) {
            case 2: {
                this.placer = manager;
                break;
            }
            default: {
                this.placer = manager;
            }
        }
    }

    @Override  // java.util.function.Consumer
    public final void accept(Object arg) {
        switch(this.mode) {
            case 0: {
                this.placer.addEntry(((Position)((Map.Entry)arg).getKey()), ((Integer)((Map.Entry)arg).getValue()), 1);
                break;
            }
            case 1: {
                this.placer.addEntry(((Position)((Map.Entry)arg).getKey()), ((Integer)((Map.Entry)arg).getValue()), 2);
                break;
            }
            default: {
                this.placer.addEntry(((Position)((Map.Entry)arg).getKey()), ((Integer)((Map.Entry)arg).getValue()), 3);
            }
        }
    }
}
