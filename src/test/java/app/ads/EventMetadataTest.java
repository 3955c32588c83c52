package app.ads;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import store.SqlStore;

@RunWith(RobolectricTestRunner.class)
public class EventMetadataTest {
    @Test
    public void rowsAreGroupedByEventId() {
        MatrixCursor cursor = new MatrixCursor(new String[] {"event_id", "name", "value"});
        cursor.addRow(new Object[] {5L, "a", "x"});
        cursor.addRow(new Object[] {6L, "a", "x"});
        cursor.addRow(new Object[] {5L, "b", "y"});
        cursor.addRow(new Object[] {5L, "a", "x"});
        Map<Long, Object> byEvent = new HashMap<>();

        new TaskDispatcher(byEvent).apply(cursor);

        assertEquals(new HashSet<>(Arrays.asList(new SqlStore.Metadata("a", "x", null), new SqlStore.Metadata("b", "y", null))),
                byEvent.get(5L));
        assertEquals(new HashSet<>(Arrays.asList(new SqlStore.Metadata("a", "x", null))), byEvent.get(6L));
        assertEquals(2, byEvent.size());
    }
}
