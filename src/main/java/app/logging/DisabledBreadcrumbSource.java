package app.logging;

import android.util.Log;

import breadcrumbs.BreadcrumbHandler;
import breadcrumbs.BreadcrumbSource;

public class DisabledBreadcrumbSource implements BreadcrumbSource {
    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
        // This logs only when debug is enabled for the tag.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Could not register handler for breadcrumbs events.", null);
        }
    }
}
