// Stand-in for the realtime database's repo: keeps the values by path in the process; its executor runs on the main Looper.
package m7;

import java.util.HashMap;
import java.util.Map;

public class l_2 {
    public final Context h = new Context(new p7.b_2());
    private final Map<i_2, Object> values = new HashMap<>();

    public synchronized Object get(i_2 path) {
        return values.get(path);
    }

    public synchronized void put(i_2 path, Object value) {
        if (value == null) {
            values.remove(path);
        } else {
            values.put(path, value);
        }
    }

    public static final class Context {
        /** The run loop. */
        public final Object e;

        Context(Object runLoop) {
            e = runLoop;
        }
    }
}
