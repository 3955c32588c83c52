// Stand-in for the data-transport SQLite event store: its tables in a database it is given, its limits and its context lookup.
package h4;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import c4.h_2;

public class l_2 {
    public static final z3.a_2 o = new z3.a_2("proto");

    public final Config n;
    private final SQLiteDatabase database;

    public interface b_2 {
        Object c(Object input);
    }

    public static final class Config {
        private final long maxStorageBytes;
        private final int maxBlobBytesPerRow;

        public Config(long maxStorageBytes, int maxBlobBytesPerRow) {
            this.maxStorageBytes = maxStorageBytes;
            this.maxBlobBytesPerRow = maxBlobBytesPerRow;
        }

        public long e() {
            return maxStorageBytes;
        }

        public int d() {
            return maxBlobBytesPerRow;
        }
    }

    public l_2(SQLiteDatabase database, Config config) {
        this.database = database;
        this.n = config;
        database.execSQL("CREATE TABLE IF NOT EXISTS transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL, extras TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload_encoding TEXT, payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL, inline BOOLEAN NOT NULL DEFAULT 1)");
        database.execSQL("CREATE TABLE IF NOT EXISTS event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS event_payloads (sequence_num INTEGER NOT NULL, event_id INTEGER NOT NULL, bytes BLOB NOT NULL, PRIMARY KEY (sequence_num, event_id))");
    }

    /** Hands the cursor to the function and closes it afterwards. */
    public static Object o(Cursor cursor, b_2 function) {
        try {
            return function.c(cursor);
        } finally {
            cursor.close();
        }
    }

    public SQLiteDatabase i() {
        return database;
    }

    /** The row id of the transport context, or null when it is not stored yet. */
    public Long l(SQLiteDatabase db, h_2 context) {
        String selection = "backend_name = ? and priority = ?";
        List<String> args = new ArrayList<>();
        args.add(context.b());
        args.add(String.valueOf(k4.a_2.a(context.d())));
        if (context.c() != null) {
            selection += " and extras = ?";
            args.add(Base64.encodeToString(context.c(), 0));
        } else {
            selection += " and extras is null";
        }
        try (Cursor cursor = db.query("transport_contexts", new String[] {"_id"}, selection, args.toArray(new String[0]), null, null, null)) {
            return cursor.moveToNext() ? cursor.getLong(0) : null;
        }
    }
}
