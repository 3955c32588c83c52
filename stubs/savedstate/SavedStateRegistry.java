// Stand-in for the saved-state registry the controller restores: its providers, the restored bundle, whether it was restored, and its two lifecycle observers.
package savedstate;

import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistryOwner;

public final class SavedStateRegistry {
    public final SafeIterableMap<String, SavedStateProvider> components = new SafeIterableMap<>();
    public Bundle restoredState;
    public boolean restored;
    /** False once the owner has stopped, until it starts again. */
    public boolean allowingSavingState = true;

    public interface SavedStateProvider {
        Bundle saveState();
    }

    /** Recreates nothing: no component asks to be recreated here. It leaves the lifecycle once created. */
    public static final class Restarter implements LifecycleEventObserver {
        private final SavedStateRegistryOwner owner;

        public Restarter(SavedStateRegistryOwner owner) {
            this.owner = owner;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_CREATE) {
                owner.getLifecycle().removeObserver(this);
            }
        }
    }

    /** Tracks whether the registry may still save state. */
    public static final class SavingObserver implements LifecycleEventObserver {
        private final SavedStateRegistry registry;

        public SavingObserver(SavedStateRegistry registry) {
            this.registry = registry;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_START) {
                registry.allowingSavingState = true;
            } else if (event == Lifecycle.Event.ON_STOP) {
                registry.allowingSavingState = false;
            }
        }
    }
}
