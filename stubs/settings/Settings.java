// Stand-in for crash reporting's settings: the settings JSON they were read from.
package settings;

import org.json.JSONObject;

public class Settings {
    public final JSONObject json;

    public Settings(JSONObject json) {
        this.json = json;
    }
}
