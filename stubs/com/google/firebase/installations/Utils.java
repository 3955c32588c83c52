// Stand-in for the installations utilities: the clock in seconds and how long before expiry a token counts as expired.
package com.google.firebase.installations;

import java.util.concurrent.TimeUnit;

public final class Utils {
    /** Seconds before its expiry that an auth token is refreshed. */
    public static final long AUTH_TOKEN_EXPIRATION_BUFFER_IN_SECS = TimeUnit.HOURS.toSeconds(1);

    public long currentTimeInSecs() {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }
}
