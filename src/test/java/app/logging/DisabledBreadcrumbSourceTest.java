/*
 * Checks that registering a handler with DisabledBreadcrumbSource hands it no breadcrumbs and
 * instead writes one log message under a fixed tag, which Robolectric's ShadowLog captures.
 */
package app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DisabledBreadcrumbSourceTest {
    @Test
    public void registeringOnlyLogsThatBreadcrumbsAreDisabled() {
        List<String> breadcrumbs = new ArrayList<>();
        // Marks the tag loggable at DEBUG, so Log.isLoggable reports true for it; a message
        // guarded by that check would otherwise not be recorded.
        ShadowLog.setLoggable("FirebaseCrashlytics", Log.DEBUG);

        // The handler adds anything it receives to breadcrumbs, which must stay empty.
        new DisabledBreadcrumbSource().registerBreadcrumbHandler(breadcrumbs::add);

        assertTrue(breadcrumbs.isEmpty());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseCrashlytics");
        assertEquals(1, logs.size());
        assertEquals("Could not register handler for breadcrumbs events.", logs.get(0).msg);
    }
}
