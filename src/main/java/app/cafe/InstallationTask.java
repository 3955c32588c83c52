/*
 * Runs one of two jobs by kind, and the force flag is read differently by each. Kind 1 reads the
 * persisted installation entry under the generate-FID lock. It then either fetches a new auth
 * token or registers the installation with the server, writes the result back under the same lock,
 * and tells FID listeners if the id changed. Finally it caches the id once the entry is REGISTERED
 * and reports the outcome through triggerOnStateReached or triggerOnException. The network call
 * runs between the two lock blocks and not inside them.
 */
package app.cafe;

import android.text.TextUtils;
import android.view.View;

import com.google.firebase.installations.CrossProcessLock;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.FirebaseInstallationsException;
import com.google.firebase.installations.Utils;
import com.google.firebase.installations.internal.FidListener;
import com.google.firebase.installations.local.AutoValue_PersistedInstallationEntry;
import com.google.firebase.installations.local.PersistedInstallation;
import com.google.firebase.installations.local.PersistedInstallationEntry;

import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;

/**
 * Kind 0 shows or hides the root view. Kind 1 refreshes and stores the installation entry on
 * FirebaseInstallations.
 */
public final class InstallationTask implements Runnable {

  /**
   * Kind 0 reads it as visibility, where true gives VISIBLE and false gives GONE. Kind 1 reads it
   * as forceRefresh, which skips the token-expiry check.
   */
  public final boolean force;
  public final Object target;
  public final int kind;

  public InstallationTask(FirebaseInstallations target, boolean force) {
    this.kind = 1;
    this.target = target;
    this.force = force;
  }

  public InstallationTask(MainFragment target, boolean force) {
    this.kind = 0;
    this.target = target;
    this.force = force;
  }

  @Override public final void run() {
    switch (kind) {
      case 0:
        final MainFragment fragment = ((MainFragment) target);
        final boolean visible = force;
        fragment.uiRootView.setVisibility(visible ? View.VISIBLE : View.GONE);
      break;
      default:{
          final FirebaseInstallations appInstallations = ((FirebaseInstallations) target);
          final boolean forceRefresh = force;
          // A static monitor shared by every FirebaseInstallations instance. The read block and
          // the write block both take it.
          Object lock = FirebaseInstallations.lockGenerateFid;
          Objects.requireNonNull(appInstallations);
          PersistedInstallationEntry prefsWithToken = null;
          // The read holds both the static monitor and the "generatefid.lock" handle, which is
          // released in finally. The write below takes the same pair. If fileLock is null, only the
          // monitor is held.
          synchronized (lock) {
            com.google.firebase.FirebaseApp firebaseApp = appInstallations.firebaseApp;
            firebaseApp.checkNotDeleted();
            CrossProcessLock fileLock = CrossProcessLock.acquire(firebaseApp.applicationContext, "generatefid.lock");
            try {
              prefsWithToken = appInstallations.persistedInstallation.readPersistedInstallationEntryValue();
            } finally {
              if (fileLock != null) {
                fileLock.releaseAndClose();
              }
            }
          }
          PersistedInstallationEntry updatedInstallationEntry;
          try {
            // A entry that passes isErrored() as false and is not UNREGISTERED goes through
            // fetchAuthTokenFromServer(). Every other entry goes through registerFidWithServer().
            if (!prefsWithToken.isErrored() && ((AutoValue_PersistedInstallationEntry) prefsWithToken).registrationStatus != PersistedInstallation.RegistrationStatus.UNREGISTERED) {
              if (!forceRefresh) {
                Utils utils = appInstallations.utils;
                Objects.requireNonNull(utils);
                // Without a forced refresh, stop here unless the stored timestamps call for a new token.
                boolean tokenExpired =
                    TextUtils.isEmpty(((AutoValue_PersistedInstallationEntry) prefsWithToken).authToken) || ((AutoValue_PersistedInstallationEntry) prefsWithToken).tokenCreationEpochInSecs + ((AutoValue_PersistedInstallationEntry) prefsWithToken).expiresInSecs < utils.currentTimeInSecs() + Utils.AUTH_TOKEN_EXPIRATION_BUFFER_IN_SECS;
                // The token counts as expired when it is empty, or when its creation time plus
                // expiresIn falls before now plus AUTH_TOKEN_EXPIRATION_BUFFER_IN_SECS. For
                // example, creation 1000 and expiresIn 3600 give 4600, which is still valid while
                // now plus the buffer is below 4600.
                if (!tokenExpired) {
                  // Returning here skips the write, the listener notification and both trigger
                  // calls, so the stored entry is left as it was read.
                  return;
                }
              }
              updatedInstallationEntry = appInstallations.fetchAuthTokenFromServer(prefsWithToken);
            } else {
              updatedInstallationEntry = appInstallations.registerFidWithServer(prefsWithToken);
            }
          } catch (FirebaseInstallationsException exception) {
            appInstallations.triggerOnException(exception);
            return;
          }
          synchronized (lock) {
            com.google.firebase.FirebaseApp firebaseApp = appInstallations.firebaseApp;
            firebaseApp.checkNotDeleted();
            final CrossProcessLock fileLock = CrossProcessLock.acquire(firebaseApp.applicationContext, "generatefid.lock");
            try {
              // The server result replaces the stored entry even when it is errored or not
              // generated. Those states are reported only after this write.
              appInstallations.persistedInstallation.insertOrUpdatePersistedInstallationEntry(updatedInstallationEntry);
            } finally {
              if (fileLock != null) {
                fileLock.releaseAndClose();
              }
            }
          }
          synchronized (appInstallations) {
            // Listeners are told only when the installation id differs between the old and new entries, and
            // only while the instance lock is held.
            if (appInstallations.fidListeners.size() != 0 && !((AutoValue_PersistedInstallationEntry) prefsWithToken).firebaseInstallationId.equals(((AutoValue_PersistedInstallationEntry) updatedInstallationEntry).firebaseInstallationId)) {
              Iterator<FidListener> it = appInstallations.fidListeners.iterator();
              while (it.hasNext()) {
                FidListener listener = it.next();
                listener.onFidChanged(((AutoValue_PersistedInstallationEntry) updatedInstallationEntry).firebaseInstallationId);
              }
            }
          }
          // cachedFid changes only for a REGISTERED entry, under the same instance monitor as the
          // listener loop.
          boolean fidRegistered = ((AutoValue_PersistedInstallationEntry) updatedInstallationEntry).registrationStatus == PersistedInstallation.RegistrationStatus.REGISTERED;
          if (fidRegistered) {
            String fid = ((AutoValue_PersistedInstallationEntry) updatedInstallationEntry).firebaseInstallationId;
            synchronized (appInstallations) {
              appInstallations.cachedFid = fid;
            }
          }
          Exception exception;
          // isErrored() reports FirebaseInstallationsException(1), isNotGenerated() reports an
          // IOException, and any other entry is passed to triggerOnStateReached().
          if (updatedInstallationEntry.isErrored()) {
            exception = new FirebaseInstallationsException(1);
          } else if (updatedInstallationEntry.isNotGenerated()) {
            exception = new IOException(
                "Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request.");
          } else {
            appInstallations.triggerOnStateReached(updatedInstallationEntry);
            return;
          }
          appInstallations.triggerOnException(exception);
        }
      break;
    }
  }

}
