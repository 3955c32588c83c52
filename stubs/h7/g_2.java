// Stand-in for the realtime database component: one in-process database per root URL.
package h7;

import java.util.HashMap;
import java.util.Map;

public class g_2 {
    private final Map<String, f_2> databases = new HashMap<>();

    public synchronized f_2 a(String rootUrl) {
        f_2 database = databases.get(rootUrl);
        if (database == null) {
            database = new f_2(rootUrl, this);
            databases.put(rootUrl, database);
        }
        return database;
    }
}
