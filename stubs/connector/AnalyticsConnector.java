// Stand-in for the analytics connector: passes an event of an origin to the analytics log.
package connector;

import android.os.Bundle;
import android.util.Log;

public class AnalyticsConnector {
    public void logEvent(String origin, String name, Bundle params) {
        Log.i("FirebaseAnalytics", origin + ":" + name + " " + params);
    }
}
