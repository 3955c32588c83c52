package counter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A name suggestion adds one to the name's counter in the online database. */
@RunWith(RobolectricTestRunner.class)
public class CounterUpdateHandlerTest {
    m7.l_2 repo = m7.w_2.a(null, "https://counter-test.invalid", null);
    m7.i_2 path = new m7.i_2("suggestions").e(new m7.i_2("Bob"));
    h7.d_2 ref = new h7.d_2(repo, path);
    int thanks;
    List<Exception> failures = new ArrayList<>();

    /** The single-value read that the suggest button starts, answered on the main Looper. */
    void suggest() {
        CounterUpdateHandler handler = new CounterUpdateHandler(ref, result -> thanks++, failures::add);
        h7.j_2 listener = new h7.j_2(ref, handler);
        ((p7.b_2) repo.h.e).a.execute(new h7.l_2(ref, new m7.p0_2(repo, listener, new r7.k_2(path, ref.c))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachSuggestionCountsOneMore() {
        suggest();
        assertEquals(1L, repo.get(path));
        suggest();
        assertEquals(2L, repo.get(path));
        assertEquals(2, thanks);
        assertEquals(List.of(), failures);
    }
}
