package app.storage;

import app.model.Session;
import app.prefs.PreferenceStore;
import services.Services;

/**
 * Where the models keep their saved values: the session's current store.
 */
public class GamePrefs {

    public PreferenceStore getStore() {
        return Services.get(Session.class).current();
    }
}
