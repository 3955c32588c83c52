// Stand-in for the installations service: makes the installation id, holds the installation entry and registers it with an in-process registry instead of the servers.
package com.google.firebase.installations;

import android.util.Base64;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;

import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.internal.FidListener;
import com.google.firebase.installations.local.AutoValue_PersistedInstallationEntry;
import com.google.firebase.installations.local.PersistedInstallation;
import com.google.firebase.installations.local.PersistedInstallationEntry;

public class FirebaseInstallations {
    /** Lock around reading and writing the stored entry. */
    public static final Object lockGenerateFid = new Object();
    /** Tokens issued here stay valid this long. */
    private static final long TOKEN_LIFETIME_SECS = 7 * 24 * 3600;

    public final FirebaseApp firebaseApp;
    public final PersistedInstallation persistedInstallation;
    public final Utils utils = new Utils();
    /** Runs the registration after the id is read or made. */
    public final Executor networkExecutor;
    /** Told the id whenever a registration changes it. */
    public final List<FidListener> fidListeners = new ArrayList<>();
    /** The registered installation id, once known. */
    public String cachedFid;
    /** The entry last reached, and the last failure. */
    public PersistedInstallationEntry state;
    public Exception error;

    public FirebaseInstallations(FirebaseApp firebaseApp, PersistedInstallation persistedInstallation, Executor networkExecutor) {
        this.firebaseApp = firebaseApp;
        this.persistedInstallation = persistedInstallation;
        this.networkExecutor = networkExecutor;
    }

    /** A new random id: 22 URL-safe Base64 characters whose first four bits are 0111. */
    public String readExistingIidOrCreateFid(PersistedInstallationEntry entry) {
        UUID uuid = UUID.randomUUID();
        byte[] bytes = ByteBuffer.allocate(17).putLong(uuid.getMostSignificantBits())
                .putLong(uuid.getLeastSignificantBits()).array();
        bytes[16] = bytes[0];
        bytes[0] = (byte) (0x70 | (bytes[0] & 0x0f));
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP).substring(0, 22);
    }

    /** Registers the entry's id; the registry issues the tokens. */
    public PersistedInstallationEntry registerFidWithServer(PersistedInstallationEntry entry) throws FirebaseInstallationsException {
        return issueTokens((AutoValue_PersistedInstallationEntry) entry, UUID.randomUUID().toString());
    }

    /** Issues a new auth token for a registered entry. */
    public PersistedInstallationEntry fetchAuthTokenFromServer(PersistedInstallationEntry entry) throws FirebaseInstallationsException {
        AutoValue_PersistedInstallationEntry registered = (AutoValue_PersistedInstallationEntry) entry;
        return issueTokens(registered, registered.refreshToken);
    }

    private PersistedInstallationEntry issueTokens(AutoValue_PersistedInstallationEntry entry, String refreshToken) {
        return new AutoValue_PersistedInstallationEntry(entry.firebaseInstallationId, PersistedInstallation.RegistrationStatus.REGISTERED, UUID.randomUUID().toString(), refreshToken, TOKEN_LIFETIME_SECS, utils.currentTimeInSecs());
    }

    public synchronized void triggerOnException(Exception exception) {
        error = exception;
        Log.w("FirebaseInstallations", "Installation failed", exception);
    }

    public synchronized void triggerOnStateReached(PersistedInstallationEntry entry) {
        state = entry;
    }
}
