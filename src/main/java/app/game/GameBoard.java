package app.game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import app.geom.Position;
import app.sprites.Cat;
import app.sprites.Creature;

public class GameBoard extends BaseBoard {
    public final List<Slot> slots = new ArrayList<>();
    public final HashMap<Integer, Float> widths = new HashMap<>();
    public final HashMap<Integer, Float> heights = new HashMap<>();
    public final List<Slot> freeSlots = new ArrayList<>();
    public final List<Integer> ids = new ArrayList<>();
    public final HashMap<Integer, Integer> columns = new HashMap<>();

    /**
     * Takes a random free slot as the default origin and claims the first available slot whose row
     * equals lane. matched stays null if none is found.
     */
    public Creature createItem(int lane, int variant, boolean env, boolean eligible) {
        Position origin = randomFreeSlot().position;

        Slot matched = null;
        for (Slot slot : slots) {
            if (!slot.available || slot.row != lane) continue;
            slot.available = false;
            matched = slot;
            break;
        }

        Position pos = origin;
        // With env, the position is the fifth entry of a shuffled copy of the lane positions, so
        // at least five positions are needed.
        if (env) {
            ArrayList<Position> candidates = new ArrayList<>(LaneManager.getInstance().positions);
            Collections.shuffle(candidates);
            pos = candidates.get(4);
        }

        Cat item = new Cat(pos, matched, lane, variant, eligible);
        item.target2 = new DelayedCallback(lane, item);
        removedItems.add(item);
        return item;
    }

    public final Slot randomFreeSlot() {
        // Random.nextInt throws IllegalArgumentException when freeSlots is empty.
        return freeSlots.get(new Random().nextInt(freeSlots.size()));
    }

    public void fillRow(Position pos, int lane) {
        // Adds 20 slots at the same position with rows 0..19 and column lane, then re-sorts all
        // slots by position.
        for (int i = 0; i < 20; i++) slots.add(new Slot(pos, i, lane));
        slots.sort(SpriteOrderComparator.POSITION);
    }
}
