// Stand-in for the data-transport event store: its payload encoding, cursor helper and callback shapes, and the transport contexts it holds in the process.
package persistence;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import encoding.Encoding;
import eventdata.EventRecord;
import runtime.TransportContext;
import transport.EventFormat;

public class EventStore {
    public static final Encoding DEFAULT_ENCODING = Encoding.of("proto");
    public static final EventFormat defaultFormat = DEFAULT_ENCODING;

    private final Set<TransportContext> contexts = new LinkedHashSet<>();

    /** The store's cursor function; the SQLite store's own name for it is h4.l_2.b_2. */
    public interface Function extends h4.l_2.b_2 {
        Object apply(Object input);

        @Override
        default Object c(Object input) {
            return apply(input);
        }
    }

    public interface RowMapper {
        Object transform(Object input);
    }

    /** Hands the cursor to the mapper and closes it afterwards. */
    public static Object withCursor(Cursor cursor, RowMapper mapper) {
        try {
            return mapper.transform(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Keeps the context; true when it was not held yet. */
    public synchronized Boolean save(EventRecord record) {
        return contexts.add(record);
    }

    public synchronized List<TransportContext> loadContexts() {
        return new ArrayList<>(contexts);
    }
}
