package app.game;

import java.util.function.Consumer;

import app.geom.Position;
import app.sprites.Cat;
import app.sprites.Creature;

public final class PlayerEventConsumer implements Consumer {
    public final int kind;
    public final GameBoard owner;

    /**
     * kind selects the action: 0 adds a creature, 1 dispatches a cat, 2 and 3 fill slots for lanes
     * 1 and 3, and any other value adds a free slot.
     */
    public PlayerEventConsumer(GameBoard board, int kind) {
        this.kind = kind;
        this.owner = board;
    }

    @Override
    public final void accept(Object arg) {
        switch (kind) {
            case 0: {
                Creature item = (Creature) arg;
                GameBoard board = owner;
                ((Cat) item).behavior.runPhase();
                board.activeItems.add(item);
                return;
            }
            case 1: {
                GameBoard board = owner;
                Integer target = (Integer) arg;

                // Sends the first idle cat with this index to a random free slot.
                for (Creature creature : board.activeItems) {
                    Cat cat = (Cat) creature;
                    if (cat.index != target) continue;

                    // A matching cat that is friendly or already leaving is skipped and the search
                    // goes on. freeSlots must be non-empty here.
                    if (!cat.friendly && !cat.behavior.hasCookie) {
                        Position pos = board.randomFreeSlot().position;
                        cat.progressBar = null;
                        cat.behavior.hasCookie = true;
                        cat.findPath(pos);
                        return;
                    }
                }
                return;
            }
            case 2: {
                Position pos = (Position) arg;
                GameBoard board = owner;
                board.fillRow(pos, 1);
                return;
            }
            case 3: {
                Position pos = (Position) arg;
                GameBoard board = owner;
                board.fillRow(pos, 3);
                return;
            }
            default: {
                Position pos = (Position) arg;
                GameBoard board = owner;
                // Slots built this way keep row and column 0 and available false.
                board.freeSlots.add(board.new Slot(pos));
                return;
            }
        }
    }
}
