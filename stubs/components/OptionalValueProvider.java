// Stand-in for the components library's optional provider: the provider once given, and the handler waiting for it.
package components;

import inject.Deferred;
import inject.Provider;

public final class OptionalValueProvider {
    public Provider delegate = EmptyProvider.INSTANCE;
    public Deferred.DeferredHandler handler;

    public OptionalValueProvider(Deferred.DeferredHandler handler) {
        this.handler = handler;
    }
}
