package app.storage;

import app.model.Slots;
import app.model.Wallet;

import java.util.function.Supplier;

/**
 * A query on the service given: a Wallet answers its last sale time, a Slots up to four free
 * avatar ids.
 */
public class Query implements Supplier<Object> {
    public final Object service;

    public Query(Object service) {
        this.service = service;
    }

    @Override
    public Object get() {
        if (service instanceof Wallet) {
            return ((Wallet) service).getLastSaleTime();
        }
        return ((Slots) service).freeAvatars();
    }
}
