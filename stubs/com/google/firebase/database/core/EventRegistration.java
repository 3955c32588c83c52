// Stand-in for the realtime database's event registration: its zombie manager, whether the user made it, and whether it was removed.
package com.google.firebase.database.core;

public abstract class EventRegistration {
    /** The zombie manager told when the registration is removed. */
    public ZombieEventManager listener;
    public boolean isUserInitiated;
    boolean zombied;

    /** Whether the registration was removed. */
    public boolean isZombied() {
        return zombied;
    }
}
