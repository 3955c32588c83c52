// Stand-in for the realtime database's add-listener task: answers the registration with the value stored at its path.
package com.google.firebase.database;

import com.google.firebase.database.core.ValueEventRegistration;
import com.google.firebase.database.snapshot.IndexedNode;

public class AddEventRegistrationTask implements Runnable {
    public final DatabaseReference reference;
    public final ValueEventRegistration registration;

    public AddEventRegistrationTask(DatabaseReference reference, ValueEventRegistration registration) {
        this.reference = reference;
        this.registration = registration;
    }

    @Override
    public void run() {
        if (!registration.isZombied()) {
            registration.eventListener.onDataChange(new DataSnapshot(new IndexedNode(registration.repo.get(registration.spec.path)), reference));
        }
    }
}
