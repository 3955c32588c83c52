// Stand-in for the crash reporter's executors: one background thread for report work.
package report;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ReportExecutors {
    public static final ExecutorService DEFAULT_EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "report-executor");
        thread.setDaemon(true);
        return thread;
    });

    private ReportExecutors() {
    }
}
