/*
 * Holds the board's creature lists and the Slot placement type. sortByDepth orders activeItems by
 * ScoreKey (position.y plus getYOffset) in reverse, so items with larger keys come first.
 */
package app.game;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.geom.Position;
import app.sprites.Creature;

public abstract class BaseBoard {
    public final List<Creature> activeItems = new ArrayList<>();
    public final List<Creature> pendingItems = new ArrayList<>();

    public void sortByDepth() {
        activeItems.sort(Comparator.comparingDouble(ScoreKey.INSTANCE).reversed());
    }

    public class Slot {
        public Position position;
        public int floor;
        public int facing;
        public boolean available;

        /**
         * This form leaves floor and facing at 0 and available false.
         */
        public Slot(Position pos) {
            this.position = pos;
        }

        public Slot(Position pos, int floor, int facing) {
            this.position = pos;
            this.floor = floor;
            this.facing = facing;
            // Of the two constructors, only this full form marks a slot as available to be
            // claimed.
            this.available = true;
        }
    }
}
