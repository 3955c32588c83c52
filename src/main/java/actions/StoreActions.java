package actions;

import app.storage.Holder;
import store.StoreCall;

public final class StoreActions {

    /**
     * Runs StoreCall kind on the store and answers its result.
     */
    public static Object run(Holder holder, int kind) {
        return holder.run(new StoreCall(holder, kind));
    }
}
