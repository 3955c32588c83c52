// Stand-in for the data-transport default scheduler: the event store it persists into and the work scheduler it schedules uploads with.
package f4;

import c4.e_2;
import c4.h_2;

public final class b_2 {
    public final EventSink d;
    public final WorkScheduler a;

    public interface EventSink {
        Object j(h_2 context, e_2 event);
    }

    public interface WorkScheduler {
        void b(h_2 context, int attempt);
    }

    public b_2(EventSink store, WorkScheduler scheduler) {
        this.d = store;
        this.a = scheduler;
    }
}
