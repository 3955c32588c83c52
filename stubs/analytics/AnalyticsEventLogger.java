// Stand-in for crash reporting's analytics event logger.
package analytics;

import android.os.Bundle;

public interface AnalyticsEventLogger {
    void logEvent(String name, Bundle params);
}
