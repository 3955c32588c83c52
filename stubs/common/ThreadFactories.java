// Stand-in for the libraries' thread factory: numbered background (daemon) threads.
package common;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names threads from one shared counter and makes each a daemon.
 */
public final class ThreadFactories {
    private static final AtomicInteger count = new AtomicInteger();

    public static final ThreadFactory DEFAULT = runnable -> {
        Thread thread = new Thread(runnable, "library-thread-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    };

    private ThreadFactories() {
    }
}
