// Stand-in for the realtime database's zombie event manager: the live registrations by query.
package m7;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class s0_2 {
    public static final s0_2 b = new s0_2();

    public final Map<g_2, List<g_2>> a = new HashMap<>();

    /** Removes and marks removed every registration of the listener. */
    public void remove(h7.o_2 listener) {
        synchronized (a) {
            for (Iterator<List<g_2>> lists = a.values().iterator(); lists.hasNext(); ) {
                List<g_2> list = lists.next();
                for (Iterator<g_2> it = list.iterator(); it.hasNext(); ) {
                    g_2 registration = it.next();
                    if (registration instanceof p0_2 && ((p0_2) registration).e == listener) {
                        registration.zombied = true;
                        it.remove();
                    }
                }
                if (list.isEmpty()) lists.remove();
            }
        }
    }
}
