// Stand-in for the realtime database's repo manager: one repo per repo info (the root URL).
package com.google.firebase.database.core;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.database.FirebaseDatabase;

public final class RepoManager {
    private static final Map<String, Repo> repos = new HashMap<>();

    private RepoManager() {
    }

    /** Gets or creates the repo. */
    public static synchronized Repo createRepo(Object config, String repoInfo, FirebaseDatabase database) {
        Repo repo = repos.get(repoInfo);
        if (repo == null) {
            repo = new Repo();
            repos.put(repoInfo, repo);
        }
        return repo;
    }
}
