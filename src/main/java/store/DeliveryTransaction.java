/*
 * Packs one cat's delivery as a Supplier whose get() hands the room index, boost flag and rarity
 * to the wallet's produce call and answers whatever that call returns.
 */
package store;

import app.storage.Holder;
import app.upgrade.Rarity;

import java.util.function.Supplier;

/**
 * A cat's delivery: the cookies it adds to its room's stock.
 */
public class DeliveryTransaction implements Supplier<Object> {
    public final Holder holder;
    public final int room;
    public final boolean boosted;
    public final Rarity rarity;

    public DeliveryTransaction(Holder holder, int room, boolean boosted, Rarity rarity) {
        this.holder = holder;
        this.room = room;
        this.boosted = boosted;
        this.rarity = rarity;
    }

    @Override
    public Object get() {
        return holder.wallet.produce(room, boosted, rarity);
    }
}
