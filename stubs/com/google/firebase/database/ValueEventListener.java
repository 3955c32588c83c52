// Stand-in for the realtime database's value listener: cancelled with an error, or the data at a path.
package com.google.firebase.database;

public interface ValueEventListener {
    void onCancelled(DatabaseError error);

    void onDataChange(DataSnapshot snapshot);
}
