// Stand-in for the installations PersistedInstallation: keeps the one installation entry in the process.
package com.google.firebase.installations.local;

public class PersistedInstallation {
    public enum RegistrationStatus {
        ATTEMPT_MIGRATION,
        NOT_GENERATED,
        UNREGISTERED,
        REGISTERED,
        REGISTER_ERROR
    }

    /**
     * The entry lives only in memory, so each new process starts again at NOT_GENERATED; the
     * library reads and writes it as a JSON file in the app's files folder.
     */
    private PersistedInstallationEntry entry = new AutoValue_PersistedInstallationEntry(null, RegistrationStatus.NOT_GENERATED, null, null, 0, 0);

    public synchronized PersistedInstallationEntry readPersistedInstallationEntryValue() {
        return entry;
    }

    public synchronized PersistedInstallationEntry insertOrUpdatePersistedInstallationEntry(PersistedInstallationEntry entry) {
        this.entry = entry;
        return entry;
    }
}
