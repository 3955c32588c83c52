package app.model;

import app.prefs.PreferenceStore;

/**
 * Gives access to a PreferenceStore through attach and current, and saves and loads the game
 * state there.
 */
public interface Session {

	void attach(PreferenceStore store);

	void load();

	PreferenceStore current();

	void save();

}
