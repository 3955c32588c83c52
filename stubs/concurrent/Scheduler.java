// Stand-in for the data-transport WorkScheduler: schedules an upload for a transport context.
package concurrent;

import runtime.TransportContext;

public interface Scheduler {
    void schedule(TransportContext context, int attempt);
}
