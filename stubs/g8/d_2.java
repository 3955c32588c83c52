// Stand-in for the installations PersistedInstallationEntry: what a stored installation entry answers.
package g8;

import idstore.IdEntry;

public abstract class d_2 implements IdEntry {
    /** True when the last registration failed. */
    public abstract boolean h();

    /** True when no installation id was generated yet. */
    public abstract boolean i();

    @Override
    public boolean needsId() {
        return i();
    }
}
