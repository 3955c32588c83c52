/*
 * Key-to-string storage contract: write, delete, read one value, read everything.
 */
package app.prefs;

import java.util.Map;

public interface PreferenceStore {
    void put(String key, String value);

    void remove(String key);

    String getString(String key);

    Map<String, ?> getAll();
}
