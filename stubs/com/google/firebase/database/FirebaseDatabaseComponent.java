// Stand-in for the realtime database component: one in-process database per repo info (the root URL).
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabaseComponent {
    private final Map<String, FirebaseDatabase> databases = new HashMap<>();

    public synchronized FirebaseDatabase get(String repoInfo) {
        FirebaseDatabase database = databases.get(repoInfo);
        if (database == null) {
            database = new FirebaseDatabase(repoInfo, this);
            databases.put(repoInfo, database);
        }
        return database;
    }
}
