// Stand-in for the saved-state registry the controller restores: its providers, the restored bundle, whether it was restored, and its two lifecycle observers.
package androidx.savedstate;

import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class a_2 {
    public final SafeIterableMap<String, b_2> a = new SafeIterableMap<>();
    public Bundle b;
    public boolean c;
    /** False once the owner has stopped, until it starts again. */
    public boolean d = true;

    public interface b_2 {
        Bundle a();
    }

    /** Recreates nothing: no component asks to be recreated here. It leaves the lifecycle once created. */
    public static final class Restarter implements LifecycleEventObserver {
        private final c_2 owner;

        public Restarter(c_2 owner) {
            this.owner = owner;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_CREATE) {
                owner.b().removeObserver(this);
            }
        }
    }

    /** Tracks whether the registry may still save state. */
    public static final class SavingObserver implements LifecycleEventObserver {
        private final a_2 registry;

        public SavingObserver(a_2 registry) {
            this.registry = registry;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_START) {
                registry.d = true;
            } else if (event == Lifecycle.Event.ON_STOP) {
                registry.d = false;
            }
        }
    }
}
