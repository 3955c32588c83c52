// Stand-in for the collection library's compact map: a map sized for its rows.
package collection;

import java.util.LinkedHashMap;

public class CompactMap<K, V> extends LinkedHashMap<K, V> {
    public CompactMap(int capacity) {
        super(capacity);
    }
}
