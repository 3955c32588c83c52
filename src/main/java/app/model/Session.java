package app.model;

import app.prefs.PreferenceStore;

/**
 * Gives access to a PreferenceStore through attach and current, next to open and close.
 */
public interface Session {

	void attach(PreferenceStore store);

	void close();

	PreferenceStore current();

	void open();

}
