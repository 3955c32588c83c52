// Stand-in for the components library's optional provider constants: the handler that ignores an arriving value.
package deps;

import inject.Deferred;

public final class DeferredHandlers {
    public static final Deferred.DeferredHandler<Object> EMPTY_HANDLER = provider -> {
    };

    private DeferredHandlers() {
    }
}
