/*
 * Backs PreferenceStore with a HashMap, so the values last only as long as this object does.
 */
package app.prefs;

import app.prefs.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Preferences kept in memory: the session's store until a real one is attached.
 */
public class MemoryPreferenceStore implements PreferenceStore {
    public final Map<String, String> values = new HashMap<>();

    /**
     * variant is not used; every instance starts empty.
     */
    public MemoryPreferenceStore(int variant) {
    }

    @Override
    public void put(String key, String value) {
        values.put(key, value);
    }

    @Override
    public void remove(String key) {
        values.remove(key);
    }

    @Override
    public String getString(String key) {
        return values.get(key);
    }

    @Override
    public Map<String, ?> getAll() {
        // Returns the live map itself, so later puts and removes show through it.
        return values;
    }
}
