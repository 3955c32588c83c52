// Stand-in for the components library's Deferred as the optional provider names it: the handler told when the value arrives.
package inject;

public interface DeferredValue {
    interface Handler {
        void handle(ValueProvider provider);
    }
}
