// Stand-in for the data-transport TransportContext value class and its builder with extras.
package com.google.android.datatransport.runtime;

import com.google.android.datatransport.Priority;

public final class AutoValue_TransportContext extends TransportContext {
    AutoValue_TransportContext(String backendName, Priority priority, byte[] extras) {
        super(backendName, priority, extras);
    }

    public static final class Builder extends TransportContext.Builder {
        public byte[] extras;

        public AutoValue_TransportContext build() {
            return new AutoValue_TransportContext(backendName, priority, extras);
        }
    }
}
