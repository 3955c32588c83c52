package store;

import app.model.Slots;
import app.storage.Holder;

import java.util.function.Supplier;

/**
 * Op 0 starts building the room and answers the build time in ms (-1 when refused), op 1 hires a
 * cat, op 2 finishes the building at once and op 3 gives a cat a star.
 */
public class FloorTransaction implements Supplier<Object> {
    public final Holder holder;
    public final int room;
    public final int op;

    public FloorTransaction(Holder holder, int room, int op) {
        this.holder = holder;
        this.room = room;
        this.op = op;
    }

    @Override
    public Object get() {
        Slots slots = holder.slots;
        switch (op) {
            case 0:
                return slots.unlock(room);
            case 1:
                return slots.hireCat(room);
            case 2:
                return slots.finishBuilding(room);
            default:
                return slots.starCat(room);
        }
    }
}
