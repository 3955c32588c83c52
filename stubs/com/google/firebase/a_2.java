// Stand-in for the Firebase app: the application context, its options and a registry of components, made once by initialize(Context).
package com.google.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import com.google.firebase.database.FirebaseDatabaseComponent;

public final class a_2 {
    private static a_2 instance;

    public final Context a;
    public final Options c = new Options();
    public final Components d = new Components();

    private a_2(Context context) {
        this.a = context;
    }

    public static synchronized a_2 initialize(Context context) {
        if (instance == null) {
            instance = new a_2(context.getApplicationContext());
            instance.d.put(FirebaseDatabaseComponent.class, new FirebaseDatabaseComponent());
        }
        return instance;
    }

    /** The app made by initialize(Context), or null before it. */
    public static synchronized a_2 b() {
        return instance;
    }

    /** Checks that the app was not deleted; nothing deletes it here. */
    public void a() {
    }

    public static final class Options {
        /** Database URL: none is configured, so callers build it from the project id. */
        public String c;
        /** Project id. */
        public String g = "local";
    }

    public static final class Components {
        private final Map<Class<?>, Object> components = new HashMap<>();

        public synchronized <T> T a(Class<T> type) {
            return type.cast(components.get(type));
        }

        public synchronized <T> void put(Class<T> type, T component) {
            components.put(type, component);
        }
    }
}
