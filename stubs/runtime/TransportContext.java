// Stand-in for the data-transport TransportContext: the backend name, priority and extras that events are sent under.
package runtime;

import java.util.Arrays;
import java.util.Objects;

import transport.Priority;

public abstract class TransportContext {
    public final String name;
    public final Priority level;
    public final byte[] extras;

    protected TransportContext(String name, Priority level, byte[] extras) {
        this.name = Objects.requireNonNull(name, "Null backendName");
        this.level = Objects.requireNonNull(level, "Null priority");
        this.extras = extras;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TransportContext)) {
            return false;
        }
        TransportContext other = (TransportContext) o;
        return name.equals(other.name) && level == other.level && Arrays.equals(extras, other.extras);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, level) * 31 + Arrays.hashCode(extras);
    }
}
