// Stand-in for the data-transport work initializer: the event store, scheduler and guard it schedules stored contexts with.
package work;

import concurrent.Scheduler;
import guard.Guard;
import persistence.EventStore;

public class Strings {
    public final EventStore store;
    public final Scheduler scheduler;
    public final Guard guard;

    public Strings(EventStore store, Scheduler scheduler, Guard guard) {
        this.store = store;
        this.scheduler = scheduler;
        this.guard = guard;
    }
}
