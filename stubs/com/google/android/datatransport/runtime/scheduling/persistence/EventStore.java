// Stand-in for the data-transport event store: the transport contexts of the events it was given, held in the process.
package com.google.android.datatransport.runtime.scheduling.persistence;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

public class EventStore {
    private final Set<TransportContext> contexts = new LinkedHashSet<>();

    /** Keeps the event's transport context; the event itself is not stored here, so no PersistedEvent is made. */
    public synchronized PersistedEvent persist(TransportContext context, EventInternal event) {
        contexts.add(context);
        return null;
    }

    public synchronized Boolean hasPendingEventsFor(TransportContext context) {
        return contexts.contains(context);
    }

    public synchronized List<TransportContext> loadActiveContexts() {
        return new ArrayList<>(contexts);
    }
}
