// Stand-in for the components library's Deferred: a value that arrives later, and the handler told when it does.
package inject;

public interface Deferred<T> {
    interface DeferredHandler<T> {
        void handle(Provider provider);
    }
}
