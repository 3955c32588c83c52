// Stand-in for the realtime database's zombie event manager: the live registrations by query.
package com.google.firebase.database.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.google.firebase.database.ValueEventListener;

public class ZombieEventManager {
    public static final ZombieEventManager defaultInstance = new ZombieEventManager();

    /**
     * Nothing here records registrations, unlike the library's recordEventRegistration; entries
     * come only from direct puts.
     */
    public final Map<EventRegistration, List<EventRegistration>> globalEventRegistrations = new HashMap<>();

    /** Removes and marks removed every registration of the listener. */
    public void remove(ValueEventListener listener) {
        synchronized (globalEventRegistrations) {
            for (Iterator<List<EventRegistration>> lists = globalEventRegistrations.values().iterator(); lists.hasNext(); ) {
                List<EventRegistration> list = lists.next();
                for (Iterator<EventRegistration> it = list.iterator(); it.hasNext(); ) {
                    EventRegistration registration = it.next();
                    if (registration instanceof ValueEventRegistration && ((ValueEventRegistration) registration).eventListener == listener) {
                        registration.zombied = true;
                        it.remove();
                    }
                }
                if (list.isEmpty()) lists.remove();
            }
        }
    }
}
