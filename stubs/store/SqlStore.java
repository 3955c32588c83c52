// Stand-in for the data-transport SQLite event store as its metadata reader names it: an EventStore with the metadata value.
package store;

import java.util.Objects;

import format.DataFormat;
import persistence.EventStore;

public class SqlStore extends EventStore {
    public static final DataFormat DEFAULT_FORMAT = EventStore.DEFAULT_ENCODING;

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
}
