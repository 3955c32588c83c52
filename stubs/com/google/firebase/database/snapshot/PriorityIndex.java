// Stand-in for the realtime database's priority index: the default index.
package com.google.firebase.database.snapshot;

public final class PriorityIndex {
    public static final PriorityIndex INSTANCE = new PriorityIndex();

    private PriorityIndex() {
    }
}
