/*
 * Tests two cursor-reading helpers around the datatransport event store: a TaskDispatcher built on
 * a map groups metadata rows by event id, and InstallerAdapter.CURSOR_CONTEXTS lists the transport
 * contexts that own events. The first works on a hand-filled MatrixCursor; the second on an
 * in-memory SQLite database whose tables the SQLiteEventStore constructor sets up before rows are
 * inserted.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cafe.InstallerAdapter;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreConfig;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.TransportContext;

@RunWith(RobolectricTestRunner.class)
public class EventMetadataTest {
    @Test
    public void rowsAreGroupedByEventId() {
        MatrixCursor cursor = new MatrixCursor(new String[] {"event_id", "name", "value"});
        cursor.addRow(new Object[] {5L, "a", "x"});
        cursor.addRow(new Object[] {6L, "a", "x"});
        cursor.addRow(new Object[] {5L, "b", "y"});
        // A duplicate row for event 5: the grouping collects sets, so event 5 still ends with two
        // entries.
        cursor.addRow(new Object[] {5L, "a", "x"});
        Map<Long, Object> byEvent = new HashMap<>();

        new TaskDispatcher(byEvent).apply(cursor);

        assertEquals(new HashSet<>(Arrays.asList(new SQLiteEventStore.Metadata("a", "x", null), new SQLiteEventStore.Metadata("b", "y", null))),
                byEvent.get(5L));
        assertEquals(new HashSet<>(Arrays.asList(new SQLiteEventStore.Metadata("a", "x", null))), byEvent.get(6L));
        assertEquals(2, byEvent.size());
    }

    @Test
    public void theContextsLoaderListsEachContextWithEventsOnce() {
        // create(null) opens an in-memory database with the default cursor factory, so nothing is
        // left on disk.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        new SQLiteEventStore(db, new EventStoreConfig(1_000_000L, 1000));
        for (String backend : new String[] {"cct", "idle"}) {
            ContentValues context = new ContentValues();
            context.put("backend_name", backend);
            context.put("priority", 0);
            context.put("next_request_ms", 0);
            db.insert("transport_contexts", null, context);
        }
        // Both events point at context_id 1, the row id of the first inserted context (cct), so
        // the idle context owns no events and must be left out of the list.
        for (int i = 0; i < 2; i++) {
            ContentValues event = new ContentValues();
            event.put("context_id", 1);
            event.put("transport_name", "t");
            event.put("timestamp_ms", 0);
            event.put("uptime_ms", 0);
            event.put("payload", new byte[] {1});
            event.put("num_attempts", 0);
            db.insert("events", null, event);
        }

        List<TransportContext> contexts = (List<TransportContext>) InstallerAdapter.CURSOR_CONTEXTS.apply(db);

        assertEquals(1, contexts.size());
        assertEquals("cct", contexts.get(0).getBackendName());
    }
}
