// Stand-in for the installations entry value: id, registration status, tokens and token times.
package com.google.firebase.installations.local;

/**
 * Unlike a generated AutoValue class, this one exposes its fields directly and has no equals or
 * hashCode, so two entries with the same values are still unequal.
 */
public final class AutoValue_PersistedInstallationEntry extends PersistedInstallationEntry {
    public final String firebaseInstallationId;
    public final PersistedInstallation.RegistrationStatus registrationStatus;
    public final String authToken;
    public final String refreshToken;
    public final long expiresInSecs;
    public final long tokenCreationEpochInSecs;

    public AutoValue_PersistedInstallationEntry(String firebaseInstallationId, PersistedInstallation.RegistrationStatus registrationStatus, String authToken, String refreshToken, long expiresInSecs, long tokenCreationEpochInSecs) {
        this.firebaseInstallationId = firebaseInstallationId;
        this.registrationStatus = registrationStatus;
        this.authToken = authToken;
        this.refreshToken = refreshToken;
        this.expiresInSecs = expiresInSecs;
        this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
    }

    @Override
    public boolean isErrored() {
        return registrationStatus == PersistedInstallation.RegistrationStatus.REGISTER_ERROR;
    }

    @Override
    public boolean isNotGenerated() {
        return registrationStatus == PersistedInstallation.RegistrationStatus.NOT_GENERATED || registrationStatus == PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION;
    }

    @Override
    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.firebaseInstallationId = firebaseInstallationId;
        builder.setRegistrationStatus(registrationStatus);
        builder.authToken = authToken;
        builder.refreshToken = refreshToken;
        builder.expiresInSecs = expiresInSecs;
        builder.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        return builder;
    }
}
