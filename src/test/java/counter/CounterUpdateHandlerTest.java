/*
 * Drives CounterUpdateHandler the way the suggest button does. A single-value read of
 * suggestions/Bob is registered on the database run loop, and the handler's result adds one to the
 * stored counter. The repo points at an invalid host, so the test reads the counter back from the
 * repo itself. Each suggest() must idle the main Looper afterwards, because listener callbacks are
 * delivered there. The success callback counts thanks and the failure callback collects
 * exceptions.
 */
package counter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.AddEventRegistrationTask;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.SingleValueEventListener;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.RepoManager;
import com.google.firebase.database.core.ValueEventRegistration;
import com.google.firebase.database.core.utilities.DefaultRunLoop;
import com.google.firebase.database.core.view.QuerySpec;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A name suggestion adds one to the name's counter in the online database. */
@RunWith(RobolectricTestRunner.class)
public class CounterUpdateHandlerTest {
    Repo repo = RepoManager.createRepo(null, "https://counter-test.invalid", null);
    Path path = new Path("suggestions").child(new Path("Bob"));
    DatabaseReference ref = new DatabaseReference(repo, path);
    /**
     * Incremented once by the success callback for each completed suggestion.
     */
    int thanks;
    List<Exception> failures = new ArrayList<>();

    /** The single-value read that the suggest button starts, answered on the main Looper. */
    void suggest() {
        CounterUpdateHandler handler = new CounterUpdateHandler(ref, result -> thanks++, failures::add);
        SingleValueEventListener listener = new SingleValueEventListener(ref, handler);
        ((DefaultRunLoop) repo.ctx.runLoop).executor.execute(new AddEventRegistrationTask(ref, new ValueEventRegistration(repo, listener, new QuerySpec(path, ref.params))));
        // Without idling, the value event stays queued and the counter is not updated before the
        // assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachSuggestionCountsOneMore() {
        suggest();
        // The stored counter comes back as a Long, hence 1L rather than 1.
        assertEquals(1L, repo.get(path));
        suggest();
        assertEquals(2L, repo.get(path));
        assertEquals(2, thanks);
        assertEquals(List.of(), failures);
    }
}
