// Stand-in for the realtime database instance: its repo info (the root URL), its config (the component that made it) and its repo.
package com.google.firebase.database;

import com.google.firebase.database.core.Repo;

public class FirebaseDatabase {
    public final String repoInfo;
    public final Object config;
    public Repo repo;

    public FirebaseDatabase(String repoInfo, Object config) {
        this.repoInfo = repoInfo;
        this.config = config;
    }
}
