// Stand-in for the data-transport SQLite event store as its lock handler names it: an EventStore with the timeout callback shape.
package locks;

import persistence.EventStore;
import status.LockStatus;

public class LockManager extends EventStore {
    public static final LockStatus status = EventStore.DEFAULT_ENCODING;

    public interface TimeoutHandler {
        Object wrapTimeout(Object error);
    }
}
