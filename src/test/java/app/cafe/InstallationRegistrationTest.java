/*
 * Tests registration of a Firebase installation through InstallationTask against a
 * PersistedInstallation seeded with an UNREGISTERED entry. The FirebaseInstallations instance runs
 * its work on the calling thread, so each run has finished when it returns. A first run registers,
 * stores and caches the id. A second non-forced run leaves the stored entry as the same object. A
 * forced run stores a new auth token.
 */
package app.cafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.local.AutoValue_PersistedInstallationEntry;
import com.google.firebase.installations.local.PersistedInstallation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallationRegistrationTest {
    @Test
    public void anUnregisteredIdIsRegisteredStoredAndCachedAndAFreshTokenIsKept() {
        PersistedInstallation store = new PersistedInstallation();
        // The seeded entry has id "fid-1", with null token fields and zero times.
        store.insertOrUpdatePersistedInstallationEntry(new AutoValue_PersistedInstallationEntry("fid-1", PersistedInstallation.RegistrationStatus.UNREGISTERED, null, null, 0, 0));
        // Runnable::run as the executor runs each task inline, in test order.
        FirebaseInstallations installations = new FirebaseInstallations(FirebaseApp.initializeApp(RuntimeEnvironment.getApplication()), store, Runnable::run);
        List<String> changedIds = new ArrayList<>();
        // The listener records id changes. It stays empty because registration keeps "fid-1".
        installations.fidListeners.add(changedIds::add);

        new InstallationTask(installations, false).run();

        AutoValue_PersistedInstallationEntry registered = (AutoValue_PersistedInstallationEntry) store.readPersistedInstallationEntryValue();
        assertEquals(PersistedInstallation.RegistrationStatus.REGISTERED, registered.registrationStatus);
        assertEquals("fid-1", registered.firebaseInstallationId);
        assertNotNull(registered.authToken);
        assertEquals("fid-1", installations.cachedFid);
        assertSame(registered, installations.state);
        assertEquals(new ArrayList<String>(), changedIds);

        new InstallationTask(installations, false).run();
        // assertSame proves the non-forced run wrote no new entry.
        assertSame(registered, store.readPersistedInstallationEntryValue());

        // true forces a token refresh even though the stored token is present.
        new InstallationTask(installations, true).run();
        assertNotEquals(registered.authToken, ((AutoValue_PersistedInstallationEntry) store.readPersistedInstallationEntryValue()).authToken);
    }
}
