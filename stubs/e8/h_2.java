// Stand-in for the installations utilities: the clock in seconds and how long before expiry a token counts as expired.
package e8;

import java.util.concurrent.TimeUnit;

public final class h_2 {
    /** Seconds before its expiry that an auth token is refreshed. */
    public static final long b = TimeUnit.HOURS.toSeconds(1);

    public long b() {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }
}
