package app.timer;

import library.version.MultiTypeHolder;

/**
 * Autosave timing: Wallet.autosave() saves through sessionHolder.value (the Session) once more than
 * interval ms have passed since lastRun.
 */
public class SaveTimer {
    public final MultiTypeHolder sessionHolder;
    public final long interval;
    public long lastRun;

    public SaveTimer(MultiTypeHolder sessionHolder, long interval, long lastRun) {
        this.sessionHolder = sessionHolder;
        this.interval = interval;
        this.lastRun = lastRun;
    }
}
