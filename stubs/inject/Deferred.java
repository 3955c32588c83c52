// Stand-in for the components library's Deferred as the crash reporter names it: the handler told when the value arrives.
package inject;

public interface Deferred {
    interface Handler {
        void handle(Provider provider);
    }
}
