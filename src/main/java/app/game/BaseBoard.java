package app.game;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.geom.Position;
import app.sprites.Creature;

public abstract class BaseBoard {
    public final List<Creature> activeItems = new ArrayList<>();
    public final List<Creature> removedItems = new ArrayList<>();

    public void sortByScore() {
        // Largest key first, so creatures with greater y plus offset come earlier in the list.
        activeItems.sort(Comparator.comparingDouble(ScoreKey.INSTANCE).reversed());
    }

    public class Slot {
        public Position position;
        public int row;
        public int column;
        public boolean available;

        /**
         * This form leaves row and column at 0 and available false.
         */
        public Slot(Position pos) {
            this.position = pos;
        }

        public Slot(Position pos, int row, int column) {
            this.position = pos;
            this.row = row;
            this.column = column;
            this.available = true;
        }
    }
}
