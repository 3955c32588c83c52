package app.logging;

import android.util.Log;

public class CrashlyticsBreadcrumbHandler implements BreadcrumbProvider {
    @Override
    public void registerHandler(BreadcrumbReceiver analyticsEventReceiver) {
        // Level 3 is Log.DEBUG, so this logs only when debug is enabled for the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Could not register handler for breadcrumbs events.", null);
        }
    }
}
