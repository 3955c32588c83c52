// Stand-in for the libraries' logging helper: writes to the Android log.
package util;

import android.util.Log;

public final class Logging {
    private Logging() {
    }

    public static void logFailure(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }

    public static void logFormat(String tag, String format, Object arg) {
        Log.d(tag, String.format(format, arg));
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
