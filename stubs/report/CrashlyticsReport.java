// Stand-in for the crash report: its text charset and its fields by name.
package report;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CrashlyticsReport {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final Map<String, Object> values;

    public CrashlyticsReport(Map<String, Object> values) {
        this.values = new LinkedHashMap<>(values);
    }
}
