/*
 * Consumer that sets the cell at a given Position to CellType.WALKABLE in the LevelGrid held by
 * the holder, and both mode branches do the same write. The cell array is indexed [x][y], with
 * each coordinate cast to int, and coordinates outside the array throw
 * ArrayIndexOutOfBoundsException.
 */
package app.game;

import grid.LevelGrid;
import app.geom.Position;
import grid.Cell;
import grid.CellType;
import library.version.MultiTypeHolder;

import java.util.function.Consumer;

public final class WalkableSetter implements Consumer {
    public final int mode;
    public final MultiTypeHolder grid;

    public WalkableSetter(MultiTypeHolder grid, int mode) {
        this.mode = mode;
        this.grid = grid;
    }

    @Override  // java.util.function.Consumer
    public final void accept(Object arg) {
        CellType walkable = CellType.WALKABLE;
        switch(this.mode) {
            case 0: {
                ((Cell[][]) ((LevelGrid)this.grid.value).cellsOrPool)[(((int)((Position)arg).x))][(((int)((Position)arg).y))].type = walkable;
                break;
            }
            default: {
                ((Cell[][]) ((LevelGrid)this.grid.value).cellsOrPool)[(((int)((Position)arg).x))][(((int)((Position)arg).y))].type = walkable;
            }
        }
    }
}
