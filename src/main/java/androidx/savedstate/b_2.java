package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import java.util.Iterator;
import java.util.Map;

public final class b_2 {

    public final a_2 b;

    public final c_2 a;

    /**
     * Must run while the owner's lifecycle is still INITIALIZED and only once per registry;
     * otherwise it throws IllegalStateException.
     */
    public void a(Bundle savedState)
    {
        Lifecycle lifecycle = a.b();
        if (((LifecycleRegistry) lifecycle).getCurrentState() !=
                Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException(
                    "Restarter must be created only during "
                            + "owner's initialization stage");
        }
        lifecycle.addObserver(new a_2.Restarter(a));
        a_2 registry = b;
        if (registry.c) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        // A null bundle leaves registry.b unchanged.
        if (savedState != null) {
            registry.b = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.addObserver(new a_2.SavingObserver(registry));
        // The flag is set last, so a throw above leaves the registry not yet restored.
        registry.c = true;
    }

    public void b(Bundle outBundle)
    {
        a_2 registry = b;
        Bundle components = new Bundle();
        Bundle restoredState = registry.b;
        // Restored entries are copied first, so those not re-registered survive the save, and
        // current providers overwrite matching keys.
        if (restoredState != null) {
            components.putAll(restoredState);
        }
        Iterator iterator = registry.a.iteratorWithAdditions();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            components.putBundle((String) entry.getKey(), ((a_2.b_2) entry.getValue()).a());
        }
        // This key must match the one read in a(Bundle).
        outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
    }

    public b_2(c_2 owner) {
        this.a = owner;
        this.b = new a_2();
    }
}
