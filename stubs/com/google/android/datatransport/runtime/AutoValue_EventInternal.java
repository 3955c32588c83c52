// Stand-in for the data-transport EventInternal value class and its builder.
package com.google.android.datatransport.runtime;

import java.util.Map;
import java.util.Objects;

/**
 * Holds one event's fields. It has no equals or hashCode of its own, so two events compare by
 * identity, unlike the generated AutoValue class, which compares them by value.
 */
public final class AutoValue_EventInternal extends EventInternal {
    private final EncodedPayload payload;
    private final String transportName;
    private final long eventMillis;
    private final long uptimeMillis;
    private final Integer code;
    private final Map<String, String> metadata;

    /**
     * A null payload, transport name or metadata throws NullPointerException here, and unset times
     * stay 0. The AutoValue builder instead throws IllegalStateException naming each required
     * property that was never set, the two times included.
     */
    AutoValue_EventInternal(Builder builder) {
        payload = Objects.requireNonNull(builder.payload, "Null encodedPayload");
        transportName = Objects.requireNonNull(builder.transportName, "Null transportName");
        eventMillis = builder.eventMillis;
        uptimeMillis = builder.uptimeMillis;
        code = builder.code;
        metadata = Objects.requireNonNull(builder.autoMetadata, "Null autoMetadata");
    }

    @Override
    public EncodedPayload getEncodedPayload() {
        return payload;
    }

    @Override
    public String getTransportName() {
        return transportName;
    }

    @Override
    public long getEventMillis() {
        return eventMillis;
    }

    @Override
    public long getUptimeMillis() {
        return uptimeMillis;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public Map<String, String> getAutoMetadata() {
        return metadata;
    }

    public static final class Builder {
        public Map<String, String> autoMetadata;
        public Integer code;
        private String transportName;
        private long eventMillis;
        private long uptimeMillis;
        private EncodedPayload payload;

        public Builder setTransportName(String transportName) {
            this.transportName = transportName;
            return this;
        }

        public Builder setEventMillis(long eventMillis) {
            this.eventMillis = eventMillis;
            return this;
        }

        public Builder setUptimeMillis(long uptimeMillis) {
            this.uptimeMillis = uptimeMillis;
            return this;
        }

        public Builder setEncodedPayload(EncodedPayload payload) {
            this.payload = payload;
            return this;
        }

        public EventInternal build() {
            return new AutoValue_EventInternal(this);
        }
    }
}
