// Stand-in for the realtime database's repo: keeps the values by path in the process; its executor runs on the main Looper.
package com.google.firebase.database.core;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.database.core.utilities.DefaultRunLoop;

public class Repo {
    public final Context ctx = new Context(new DefaultRunLoop());
    private final Map<Path, Object> values = new HashMap<>();

    public synchronized Object get(Path path) {
        return values.get(path);
    }

    public synchronized void put(Path path, Object value) {
        if (value == null) {
            values.remove(path);
        } else {
            values.put(path, value);
        }
    }

    public static final class Context {
        /** The run loop. */
        public final Object runLoop;

        Context(Object runLoop) {
            this.runLoop = runLoop;
        }
    }
}
