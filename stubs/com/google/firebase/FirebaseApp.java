// Stand-in for the Firebase app: the application context, its options and a registry of components, made once by initializeApp(Context).
package com.google.firebase;

import android.content.Context;

import com.google.firebase.database.FirebaseDatabaseComponent;

import java.util.concurrent.ConcurrentHashMap;

import components.RuntimeComponentContainer;

public final class FirebaseApp {
    private static FirebaseApp instance;

    public final Context applicationContext;
    public final Options options = new Options();
    public final RuntimeComponentContainer componentRuntime = new RuntimeComponentContainer(new ConcurrentHashMap<>());

    private FirebaseApp(Context context) {
        this.applicationContext = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context.getApplicationContext());
            instance.componentRuntime.instances.put(FirebaseDatabaseComponent.class, new FirebaseDatabaseComponent());
        }
        return instance;
    }

    /** The app made by initializeApp(Context), or null before it. */
    public static synchronized FirebaseApp getInstance() {
        return instance;
    }

    /** Checks that the app was not deleted; nothing deletes it here. */
    public void checkNotDeleted() {
    }

    public static final class Options {
        /** Database URL: none is configured, so callers build it from the project id. */
        public String databaseUrl;
        /** Project id. */
        public String projectId = "local";
    }
}
