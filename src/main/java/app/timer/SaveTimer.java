package app.timer;

import library.version.MultiTypeHolder;

/**
 * Autosave timing: Wallet.autosave() saves through callback.value (the Session) once more than
 * interval ms have passed since lastRun.
 */
public class SaveTimer {
    public final MultiTypeHolder callback;
    public final long interval;
    public long lastRun;

    public SaveTimer(MultiTypeHolder callback, long interval, long lastRun) {
        this.callback = callback;
        this.interval = interval;
        this.lastRun = lastRun;
    }
}
