// Stand-in for the realtime database's single-value listener: removes itself, then passes the event on.
package com.google.firebase.database;

import com.google.firebase.database.core.ZombieEventManager;

/**
 * Unregisters itself from the default zombie manager, then forwards each event to the wrapped
 * listener.
 */
public class SingleValueEventListener implements ValueEventListener {
    public final DatabaseReference reference;
    public final ValueEventListener listener;

    public SingleValueEventListener(DatabaseReference reference, ValueEventListener listener) {
        this.reference = reference;
        this.listener = listener;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        ZombieEventManager.defaultInstance.remove(this);
        listener.onCancelled(error);
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        ZombieEventManager.defaultInstance.remove(this);
        listener.onDataChange(snapshot);
    }
}
