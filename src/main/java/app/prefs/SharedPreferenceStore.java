/*
 * PreferenceStore backed by the activity's private SharedPreferences, each change made through its
 * own editor.
 */
package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPreferenceStore implements PreferenceStore {
    public final SharedPreferences prefs;

    public SharedPreferenceStore(Activity activity) {
        // This activity gets its own preferences file.
        this.prefs = activity.getPreferences(Context.MODE_PRIVATE);
    }

    @Override
    public void put(final String key, String value) {
        final SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(key, value);
        // apply() updates memory at once and writes to disk in the background, so put returns
        // without waiting.
        editor.apply();
    }

    @Override
    public void remove(final String key) {
        final SharedPreferences.Editor editor = this.prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    @Override
    public String getString(String key) {
        // A missing key yields null rather than an empty string.
        return this.prefs.getString(key, null);
    }

    @Override
    public Map<String, ?> getAll() {
        return this.prefs.getAll();
    }
}
