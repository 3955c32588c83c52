// Stand-in for the realtime database's data snapshot: the node read at a reference.
package com.google.firebase.database;

import com.google.firebase.database.snapshot.IndexedNode;

public class DataSnapshot {
    public final IndexedNode node;
    public final DatabaseReference query;

    public DataSnapshot(IndexedNode node, DatabaseReference query) {
        this.node = node;
        this.query = query;
    }
}
