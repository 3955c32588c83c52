// Stand-in for the data-transport SQLite event store: its tables in a database it is given, its limits, payload encoding, cursor function and event metadata, and its context lookup.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;

/**
 * Storage calls come from the in-memory EventStore parent, so no events reach these tables, unlike
 * the library's SQLite-backed store.
 */
public class SQLiteEventStore extends EventStore {
    public static final Encoding PROTOBUF_ENCODING = Encoding.of("proto");

    public final EventStoreConfig config;
    private final SQLiteDatabase database;

    public interface Function {
        Object apply(Object input);
    }

    public static final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value, Object unused) {
            this.key = Objects.requireNonNull(key, "Null key");
            this.value = Objects.requireNonNull(value, "Null value");
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Metadata && key.equals(((Metadata) o).key) && value.equals(((Metadata) o).value);
        }

        @Override
        public int hashCode() {
            return key.hashCode() * 1000003 ^ value.hashCode();
        }

        @Override
        public String toString() {
            return "Metadata{key=" + key + ", value=" + value + "}";
        }
    }

    /**
     * Tables are created straight on the given database; the library's schema helper creates and
     * migrates them.
     */
    public SQLiteEventStore(SQLiteDatabase database, EventStoreConfig config) {
        this.database = database;
        this.config = config;
        database.execSQL("CREATE TABLE IF NOT EXISTS transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL, extras TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload_encoding TEXT, payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL, inline BOOLEAN NOT NULL DEFAULT 1)");
        database.execSQL("CREATE TABLE IF NOT EXISTS event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS event_payloads (sequence_num INTEGER NOT NULL, event_id INTEGER NOT NULL, bytes BLOB NOT NULL, PRIMARY KEY (sequence_num, event_id))");
    }

    /** Hands the cursor to the function and closes it afterwards. */
    public static Object tryWithCursor(Cursor cursor, Function function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns the given database; the library opens it via its schema helper, retrying while
     * locked, then throwing SynchronizationException.
     */
    public SQLiteDatabase getDb() {
        return database;
    }

    /** The row id of the transport context, or null when it is not stored yet. */
    public Long getTransportContextId(SQLiteDatabase db, TransportContext context) {
        String selection = "backend_name = ? and priority = ?";
        List<String> args = new ArrayList<>();
        args.add(context.getBackendName());
        args.add(String.valueOf(PriorityMapping.toInt(context.getPriority())));
        if (context.getExtras() != null) {
            selection += " and extras = ?";
            args.add(Base64.encodeToString(context.getExtras(), 0));
        } else {
            selection += " and extras is null";
        }
        try (Cursor cursor = db.query("transport_contexts", new String[] {"_id"}, selection, args.toArray(new String[0]), null, null, null)) {
            return cursor.moveToNext() ? cursor.getLong(0) : null;
        }
    }
}
