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
    public final List<Slot> seats = new ArrayList<>();
    public final HashMap<Integer, Float> walkSpeeds = new HashMap<>();
    public final HashMap<Integer, Float> cookingSpeeds = new HashMap<>();
    public final List<Slot> doors = new ArrayList<>();
    public final List<Integer> floorsToStar = new ArrayList<>();
    public final HashMap<Integer, Integer> avatarChanges = new HashMap<>();

    /**
     * Takes a random door as the default origin and claims the first available seat whose floor
     * equals floor. seat stays null if none is found.
     */
    public Creature createItem(int floor, int avatar, boolean atDeliverySpot, boolean starred) {
        Position origin = randomDoor().position;

        Slot seat = null;
        for (Slot slot : seats) {
            if (!slot.available || slot.floor != floor) continue;
            slot.available = false;
            seat = slot;
            break;
        }

        Position pos = origin;
        // With atDeliverySpot, the position is the fifth entry of a shuffled copy of the delivery
        // spots, so at least five spots are needed.
        if (atDeliverySpot) {
            ArrayList<Position> candidates = new ArrayList<>(LaneManager.getInstance().positions);
            Collections.shuffle(candidates);
            pos = candidates.get(4);
        }

        Cat cat = new Cat(pos, seat, floor, avatar, starred);
        cat.floorBinding = new DelayedCallback(floor, cat);
        pendingItems.add(cat);
        return cat;
    }

    public final Slot randomDoor() {
        // Random.nextInt throws IllegalArgumentException when doors is empty.
        return doors.get(new Random().nextInt(doors.size()));
    }

    public void addSeats(Position pos, int facing) {
        // Adds 20 seats at the same position with floors 0..19 and this facing, then re-sorts all
        // seats by position.
        for (int i = 0; i < 20; i++) seats.add(new Slot(pos, i, facing));
        seats.sort(SpriteOrderComparator.POSITION);
    }
}
