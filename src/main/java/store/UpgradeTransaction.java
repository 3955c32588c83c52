package store;

import app.model.Inventory;
import app.storage.Holder;
import app.upgrade.UpgradeType;

import java.util.function.Supplier;

/**
 * Buys the next level of one of a room's upgrades; false when it is maxed or not affordable.
 */
public class UpgradeTransaction implements Supplier<Object> {
    public final Holder holder;
    public final int room;
    public final UpgradeType type;

    public UpgradeTransaction(Holder holder, int room, UpgradeType type) {
        this.holder = holder;
        this.room = room;
        this.type = type;
    }

    @Override
    public Object get() {
        Inventory inventory = holder.inventory;
        return inventory.buy(inventory.findItem(holder.slots.get(room), type));
    }
}
