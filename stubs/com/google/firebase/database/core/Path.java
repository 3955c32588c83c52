// Stand-in for the realtime database's path: a list of keys.
package com.google.firebase.database.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keys are plain strings, with no iteration, parent or front lookup, unlike the library's
 * ChildKey-based Path.
 */
public class Path {
    public static final Path EMPTY_PATH = new Path("");

    private final List<String> keys;

    public Path(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) parts.add(part);
        }
        keys = Collections.unmodifiableList(parts);
    }

    private Path(List<String> keys) {
        this.keys = keys;
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    /** Child path. */
    public Path child(Path child) {
        List<String> joined = new ArrayList<>(keys);
        joined.addAll(child.keys);
        return new Path(Collections.unmodifiableList(joined));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Path && keys.equals(((Path) o).keys);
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
