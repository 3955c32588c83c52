// Stand-in for the components library's optional provider constants: the handler that ignores an arriving value.
package deps;

import deferred.Deferred;

public final class DeferredHandlers {
    public static final Deferred.Handler<Object> EMPTY_HANDLER = provider -> {
    };

    private DeferredHandlers() {
    }
}
