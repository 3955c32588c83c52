// Stand-in for the crash report: its text charset and its fields by name.
package report;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ItemCatalog {
    public static final Charset CHARSET = Charset.forName("UTF-8");

    public final Map<String, Object> values;

    public ItemCatalog(Map<String, Object> values) {
        this.values = new LinkedHashMap<>(values);
    }
}
