// Stand-in for the realtime database's repo manager: one repo per root URL.
package m7;

import java.util.HashMap;
import java.util.Map;

public final class w_2 {
    private static final Map<String, l_2> repos = new HashMap<>();

    private w_2() {
    }

    /** Gets or creates the repo. */
    public static synchronized l_2 a(Object config, String rootUrl, h7.f_2 database) {
        l_2 repo = repos.get(rootUrl);
        if (repo == null) {
            repo = new l_2();
            repos.put(rootUrl, repo);
        }
        return repo;
    }
}
