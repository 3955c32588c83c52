package app.game;

import java.util.function.Consumer;

import app.geom.Position;
import app.sprites.Cat;
import app.sprites.Creature;

public final class PlayerEventConsumer implements Consumer {
    public final int kind;
    public final GameBoard board;

    /**
     * kind selects the action: 0 adds a creature, 1 dispatches a cat, 2 and 3 add seats facing 1
     * and 3, and any other value adds a door.
     */
    public PlayerEventConsumer(GameBoard board, int kind) {
        this.kind = kind;
        this.board = board;
    }

    @Override
    public final void accept(Object arg) {
        switch (kind) {
            case 0: {
                Creature item = (Creature) arg;
                ((Cat) item).behavior.runPhase();
                board.activeItems.add(item);
                return;
            }
            case 1: {
                Integer floor = (Integer) arg;

                // Sends the first idle cat on this floor to a random door.
                for (Creature creature : board.activeItems) {
                    Cat cat = (Cat) creature;
                    if (cat.index != floor) continue;

                    // A matching cat that is starred or already leaving is skipped and the search
                    // goes on. doors must be non-empty here.
                    if (!cat.starred && !cat.behavior.leaving) {
                        Position pos = board.randomDoor().position;
                        cat.progressBar = null;
                        cat.behavior.leaving = true;
                        cat.findPath(pos);
                        return;
                    }
                }
                return;
            }
            case 2: {
                Position pos = (Position) arg;
                board.addSeats(pos, 1);
                return;
            }
            case 3: {
                Position pos = (Position) arg;
                board.addSeats(pos, 3);
                return;
            }
            default: {
                Position pos = (Position) arg;
                // Slots built this way keep floor and facing 0 and available false.
                board.doors.add(board.new Slot(pos));
                return;
            }
        }
    }
}
