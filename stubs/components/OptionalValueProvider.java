// Stand-in for the components library's optional provider: the provider once given, and the handler waiting for it.
package components;

import inject.DeferredValue;
import inject.ValueProvider;

public final class OptionalValueProvider {
    public ValueProvider delegate = EmptyProvider.INSTANCE;
    public DeferredValue.Handler handler;

    public OptionalValueProvider(DeferredValue.Handler handler) {
        this.handler = handler;
    }
}
