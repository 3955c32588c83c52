// Stand-in for the realtime database's path: a list of keys.
package m7;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class i_2 {
    public static final i_2 n = new i_2("");

    private final List<String> keys;

    public i_2(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) parts.add(part);
        }
        keys = Collections.unmodifiableList(parts);
    }

    private i_2(List<String> keys) {
        this.keys = keys;
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    /** Child path. */
    public i_2 e(i_2 child) {
        List<String> joined = new ArrayList<>(keys);
        joined.addAll(child.keys);
        return new i_2(Collections.unmodifiableList(joined));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof i_2 && keys.equals(((i_2) o).keys);
    }

    @Override
    public int hashCode() {
        return keys.hashCode();
    }

    @Override
    public String toString() {
        return "/" + String.join("/", keys);
    }
}
