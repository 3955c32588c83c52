/*
 * Feeds positions into one of three LevelGrid collections, chosen by the mode fixed at
 * construction. Mode 0 adds a FloatPoint with the same coordinates to checkouts, mode 1 adds to
 * entrances, and any other mode adds a fresh Position copy to cellsOrPool.
 */
package app.game;

import grid.LevelGrid;

import java.util.List;
import java.util.function.Consumer;

import app.geom.Position;
import app.sprites.FloatPoint;

public final class CollectionAdder implements Consumer {

    public final int mode;
    public final LevelGrid target;

    public CollectionAdder(LevelGrid target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(Object arg) {
        switch (mode) {
            case 0:
                Position pos = (Position) arg;
                ((List) target.checkouts).add(new FloatPoint(pos.x, pos.y));
                return;
            case 1:
                // Mode 1 stores the caller's Position object itself, so later changes to that
                // object show up in entrances.
                Position pos2 = (Position) arg;
                ((List) target.entrances).add(pos2);
                return;
            default:
                Position pos3 = (Position) arg;
                ((List) target.cellsOrPool).add(new Position(pos3.x, pos3.y));
                return;
        }
    }
}
