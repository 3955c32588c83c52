/*
 * Wraps one credit of a fixed amount to the holder's wallet as a Supplier, so the caller chooses
 * when it runs; get() adds the amount and always answers true.
 */
package store;

import app.storage.Holder;

import java.math.BigDecimal;
import java.util.function.Supplier;

/**
 * Adds money to the wallet; it also counts toward reputation.
 */
public class AddMoneyTransaction implements Supplier<Object> {
    public final Holder holder;
    public final BigDecimal amount;

    public AddMoneyTransaction(Holder holder, BigDecimal amount) {
        this.holder = holder;
        this.amount = amount;
    }

    @Override
    public Object get() {
        holder.wallet.addMoney(amount);
        return true;
    }
}
