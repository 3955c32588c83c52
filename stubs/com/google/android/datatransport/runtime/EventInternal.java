// Stand-in for the data-transport EventInternal: one event's payload, transport name, times, code and metadata.
package com.google.android.datatransport.runtime;

import java.util.Map;

public abstract class EventInternal {
    public abstract EncodedPayload getEncodedPayload();

    public abstract String getTransportName();

    public abstract long getEventMillis();

    public abstract long getUptimeMillis();

    public abstract Integer getCode();

    public abstract Map<String, String> getAutoMetadata();
}
