// Stand-in for crash reporting as the game calls it: records a caught throwable to the log.
package app.errors;

import android.util.Log;

public final class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void record(Throwable throwable) {
        Log.e("ErrorReporter", "Non-fatal exception recorded", throwable);
    }
}
