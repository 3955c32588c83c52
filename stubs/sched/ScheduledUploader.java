// Stand-in for the data-transport work initializer as the view runnable names it (a work.Strings).
package sched;

import concurrent.Scheduler;
import guard.Guard;
import persistence.EventStore;
import work.Strings;

public final class ScheduledUploader extends Strings {
    public ScheduledUploader(EventStore store, Scheduler scheduler, Guard guard) {
        super(store, scheduler, guard);
    }
}
