// Stand-in for the components library's Deferred: a value that arrives later, and the handler told when it does.
package deferred;

import inject.Provider;

public interface Deferred<T> {
    interface Handler<T> {
        void onAvailable(Provider provider);
    }
}
