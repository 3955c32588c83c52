// Stand-in for the installations PersistedInstallationEntry: what a stored installation entry answers, and its builder (a changed copy of an entry).
package com.google.firebase.installations.local;

public abstract class PersistedInstallationEntry {
    /** True when the last registration failed. */
    public abstract boolean isErrored();

    /** True when no installation id was generated yet. */
    public abstract boolean isNotGenerated();

    public abstract Builder toBuilder();

    public static final class Builder {
        public String firebaseInstallationId;
        public String authToken;
        public String refreshToken;
        public long expiresInSecs;
        public long tokenCreationEpochInSecs;
        private PersistedInstallation.RegistrationStatus status;

        public Builder setRegistrationStatus(PersistedInstallation.RegistrationStatus status) {
            this.status = status;
            return this;
        }

        public PersistedInstallationEntry build() {
            return new AutoValue_PersistedInstallationEntry(firebaseInstallationId, status, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs);
        }
    }
}
