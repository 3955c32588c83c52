// Stand-in for the data-transport TransportContext: the backend name, priority and extras that events are sent under, and its builder.
package com.google.android.datatransport.runtime;

import java.util.Arrays;
import java.util.Objects;

import com.google.android.datatransport.Priority;

public abstract class TransportContext {
    private final String backendName;
    private final Priority priority;
    private final byte[] extras;

    protected TransportContext(String backendName, Priority priority, byte[] extras) {
        this.backendName = Objects.requireNonNull(backendName, "Null backendName");
        this.priority = Objects.requireNonNull(priority, "Null priority");
        this.extras = extras;
    }

    /**
     * The library's builder starts at Priority.DEFAULT. This stub leaves priority null, so
     * building throws NullPointerException unless setPriority was called.
     */
    public static Builder builder() {
        return new AutoValue_TransportContext.Builder();
    }

    public String getBackendName() {
        return backendName;
    }

    public Priority getPriority() {
        return priority;
    }

    public byte[] getExtras() {
        return extras;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TransportContext)) {
            return false;
        }
        TransportContext other = (TransportContext) o;
        return backendName.equals(other.backendName) && priority == other.priority && Arrays.equals(extras, other.extras);
    }

    @Override
    public int hashCode() {
        return Objects.hash(backendName, priority) * 31 + Arrays.hashCode(extras);
    }

    public abstract static class Builder {
        String backendName;
        Priority priority;

        public Builder setBackendName(String backendName) {
            this.backendName = backendName;
            return this;
        }

        public Builder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }
    }
}
