package app.cafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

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
        g8.c_2 store = new g8.c_2();
        store.a(new g8.a_2("fid-1", g8.c_2.a_2.UNREGISTERED, null, null, 0, 0));
        e8.a_2 installations = new e8.a_2(com.google.firebase.a_2.initialize(RuntimeEnvironment.getApplication()), store);
        List<String> changedIds = new ArrayList<>();
        installations.k.add(changedIds::add);

        new InstallationTask(installations, false).run();

        g8.a_2 registered = (g8.a_2) store.b();
        assertEquals(g8.c_2.a_2.REGISTERED, registered.c_4);
        assertEquals("fid-1", registered.b);
        assertNotNull(registered.d);
        assertEquals("fid-1", installations.j);
        assertSame(registered, installations.state);
        assertEquals(new ArrayList<String>(), changedIds);

        new InstallationTask(installations, false).run();
        assertSame(registered, store.b());

        new InstallationTask(installations, true).run();
        assertNotEquals(registered.d, ((g8.a_2) store.b()).d);
    }
}
