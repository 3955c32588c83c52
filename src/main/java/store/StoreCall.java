package store;

import app.model.Wallet;
import app.storage.Holder;
import model.SharedState;
import model.BakeryData;

import java.math.BigDecimal;
import java.util.function.Supplier;

/**
 * Kind 1 sells stocked cookies at the checkout, 2 counts the cookies made while away, 3 adds a
 * cashier, 4 raises the checkout level, 5 is the periodic tick (autosave) answering the snapshot,
 * 6 raises reputation and 7 is the sale made while away.
 */
public class StoreCall implements Supplier<Object> {
    public final Holder holder;
    public final int kind;

    public StoreCall(Holder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public Object get() {
        Wallet wallet = holder.wallet;
        switch (kind) {
            case 1:
                return wallet.sell();
            case 2:
                return wallet.produceWhileAway();
            case 3:
                return holder.checkouts.buyCashier();
            case 4:
                return holder.inventory.buyByKey("checkout_level_bonus");
            case 5:
                wallet.autosave();
                return holder.getState();
            case 6:
                return wallet.levelUpReputation();
            default: {
                // The offline dialog's coins pay this sale out (AddMoneyTransaction), so the credit
                // sell() makes is taken back: the money reaches the wallet once.
                BakeryData data = SharedState.bakery;
                BigDecimal progress = data.reputationMoney;
                BigDecimal sold = wallet.sell();
                wallet.spend(sold);
                data.reputationMoney = progress;
                return sold;
            }
        }
    }
}
