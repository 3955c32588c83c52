// Stand-in for the data-transport TransportContext value class and its builder with extras.
package eventdata;

import transport.Priority;

public final class SimpleEventRecord extends EventRecord {
    SimpleEventRecord(String name, Priority level, byte[] extras) {
        super(name, level, extras);
    }

    public static final class Builder extends EventRecord.Builder {
        public byte[] extras;

        public SimpleEventRecord build() {
            return new SimpleEventRecord(name, level, extras);
        }
    }
}
