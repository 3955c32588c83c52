/*
 * Wraps a PreferenceStore as SoundManager's holder and settings; the variant argument is never
 * stored.
 */
package app.cafe;

import app.game.SoundManager;
import app.prefs.PreferenceStore;

public final class SourceHolder implements SoundManager.SoundHolder, SoundManager.SoundSettings {
    public final PreferenceStore source;

    public SourceHolder(PreferenceStore source, int variant) {
        super();
        this.source = source;
    }
}
