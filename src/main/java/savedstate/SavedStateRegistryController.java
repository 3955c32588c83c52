/*
 * Connects a SavedStateRegistry to its owner's lifecycle and to Android state bundles.
 * performRestore must run once, while the lifecycle is still INITIALIZED: it adds lifecycle
 * observers, loads the registry's nested bundle and marks the registry restored. performSave
 * writes the previously restored entries plus a fresh bundle from each registered provider under
 * the same key.
 */
package savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Iterator;
import java.util.Map;

public final class SavedStateRegistryController {

    public final SavedStateRegistry registry;

    public final SavedStateRegistryOwner owner;

    public void performRestore(Bundle savedState)
    {
        Lifecycle lifecycle = owner.getLifecycle();
        // The cast requires the owner's lifecycle to be a LifecycleRegistry, and any state past
        // INITIALIZED throws.
        if (((LifecycleRegistry) lifecycle).getCurrentState() !=
                Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException(
                    "Restarter must be created only during "
                            + "owner's initialization stage");
        }
        lifecycle.addObserver(new SavedStateRegistry.Restarter(owner));
        SavedStateRegistry registry = this.registry;
        if (registry.restored) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        // A null bundle leaves registry.restoredState unchanged.
        if (savedState != null) {
            registry.restoredState = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.addObserver(new SavedStateRegistry.SavingObserver(registry));
        // Set last, after the observers are added and the state is loaded.
        registry.restored = true;
    }

    public void performSave(Bundle outBundle)
    {
        SavedStateRegistry registry = this.registry;
        Bundle components = new Bundle();
        Bundle restoredState = registry.restoredState;
        if (restoredState != null) {
            // Restored entries are copied first, so providers that re-registered overwrite their
            // old bundles, while keys no provider claims are kept for a later save.
            components.putAll(restoredState);
        }
        Iterator iterator = registry.components.iteratorWithAdditions();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            components.putBundle((String) entry.getKey(), ((SavedStateRegistry.SavedStateProvider) entry.getValue()).saveState());
        }
        // This key must match the one read in performRestore(Bundle).
        outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
    }

    public SavedStateRegistryController(SavedStateRegistryOwner owner) {
        this.owner = owner;
        this.registry = new SavedStateRegistry();
    }
}
