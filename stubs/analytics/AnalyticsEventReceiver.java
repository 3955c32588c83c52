// Stand-in for crash reporting's analytics event receiver.
package analytics;

import android.os.Bundle;

public interface AnalyticsEventReceiver {
    void onAnalyticsEvent(String name, Bundle params);
}
