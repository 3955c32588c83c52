// Stand-in for the data-transport SynchronizationException: the event store could not get its database or lock in time.
package sync;

public class SyncException extends RuntimeException {
    public SyncException(String message, Throwable cause) {
        super(message, cause);
    }
}
