/*
 * Acts as the Slots service over SharedState.rooms. get finds a room by index with a linear scan.
 * The purchase methods check the room's own can-methods, spend through the wallet, then change the
 * room. count and all read rooms.amount from config, and all builds new Room objects rather than
 * returning the shared list.
 */
package game.economy;

import app.model.ClockService;
import app.model.Inventory;
import app.model.Slots;
import checks.LevelCheck;
import model.SharedState;
import model.Room;
import model.BonusUpgrade;
import services.Services;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class RoomManager extends EconomyService implements Slots {
    public RoomManager() {
        super(2);
    }

    @Override  // app.model.Slots
    public int count() {
        return Integer.parseInt(this.config().get("rooms.amount"));
    }

    @Override  // app.model.Slots
    public boolean setAvatar(int roomId, int avatarId) {
        // An unknown roomId makes get return null, so this throws NullPointerException;
        // finishBuilding behaves the same way.
        this.get(roomId).avatarId = avatarId;
        return true;
    }

    @Override  // app.model.Slots
    public List<Room> all() {
        ArrayList<Room> rooms = new ArrayList<>();
        int index;
        for(index = 0; index < Integer.parseInt(this.config().get("rooms.amount")); ++index) {
            rooms.add(new Room(index));
        }

        return rooms;
    }

    @Override  // app.model.Slots
    public List<Integer> freeAvatars() {
        int total = Integer.parseInt(this.config().get("total.avatars"));
        boolean[] taken = new boolean[total];
        for(Room room: SharedState.rooms) {
            // -1 marks a room without an avatar; any other id must be below total.avatars, or the
            // array write throws.
            if(room.avatarId != -1) {
                taken[room.avatarId] = true;
            }
        }

        ArrayList<Integer> free = new ArrayList<>();
        int avatar;
        for(avatar = 0; avatar < total; ++avatar) {
            // avatar 0 is never offered
            if(!taken[avatar] && avatar >= 1) {
                free.add(avatar);
            }
        }

        ArrayList<Integer> shuffled = new ArrayList<>(free);
        Collections.shuffle(shuffled);
        // Offers up to four free avatars in random order; subList returns a view of the shuffled
        // copy.
        return 4 <= shuffled.size() ? shuffled.subList(0, 4) : shuffled;
    }

    @Override  // app.model.Slots
    public Room get(int roomId) {
        for(Room room: SharedState.rooms) {
            if(room.index == roomId) {
                return room;
            }
        }

        return null;
    }

    @Override  // app.model.Slots
    public long unlock(int roomId) {
        long delay;
        Room room = this.get(roomId);
        // Room 0 opens at once, and room n waits n × 40000 from now, so room 3 gets unlockTime now
        // + 120000. A refused unlock spends nothing and returns -1.
        if(room != null && room.canUnlock()) {
            this.wallet().spend(room.getUnlockPrice());
            int index = room.index;
            if(index == 0) {
                delay = 0;
            }
            else {
                delay = index * 40000L;
            }

            room.unlockTime = Services.get(ClockService.class).now() + delay;
            room.unlocked = true;
        }
        else {
            delay = -1;
        }

        return delay;
    }

    @Override  // app.model.Slots
    public boolean hireCat(int roomId) {
        boolean upgraded = false;
        Room room = this.get(roomId);
        if(room != null && room.canHire()) {
            this.wallet().spend(room.getCatPrice());
            ++room.cats;
            upgraded = true;
        }

        return upgraded;
    }

    @Override  // app.model.Slots
    public boolean starCat(int roomId) {
        boolean upgraded = false;
        Room room = this.get(roomId);
        if(room != null && room.canStar()) {
            // Starring is charged at getCatPrice, the same price as hiring.
            this.wallet().spend(room.getCatPrice());
            ++room.starCats;
            upgraded = true;
        }

        return upgraded;
    }

    @Override  // app.model.Slots
    public boolean finishBuilding(int roomId) {
        // Zeroes unlockTime whatever the room's current state, and always returns true.
        this.get(roomId).unlockTime = 0;
        return true;
    }

    @Override  // app.model.Slots
    public boolean isComplete(Room room) {
        boolean accepted = false;
        // A complete room must be non-prestige with exactly 15 cats, and every bonus from itemsOf
        // must pass LevelCheck. An empty bonus set passes, since allMatch on an empty stream is
        // true.
        if(room.prestige || room.cats != 15) {
            return false;
        }

        Inventory inventory = this.inventory();
        Set<BonusUpgrade> bonuses = inventory.itemsOf(room);
        if(bonuses.stream().allMatch(new LevelCheck(inventory, 1))) {
            accepted = true;
        }

        return accepted;
    }
}
