// Stand-in for the data-transport TransportContext builder as the event store's row reader uses it.
package eventdata;

import runtime.TransportContext;
import transport.Priority;

public abstract class EventRecord extends TransportContext {
    protected EventRecord(String name, Priority level, byte[] extras) {
        super(name, level, extras);
    }

    public static Builder builder() {
        return new SimpleEventRecord.Builder();
    }

    public abstract static class Builder {
        String name;
        Priority level;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setLevel(Priority level) {
            this.level = level;
            return this;
        }
    }
}
