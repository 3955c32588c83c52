// Stand-in for the data-transport SynchronizationException as the lock handler names it (a sync.SyncException).
package errors;

import sync.SyncException;

public final class LockTimeoutException extends SyncException {
    public LockTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
