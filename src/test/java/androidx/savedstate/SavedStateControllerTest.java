package androidx.savedstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedStateControllerTest {
    private static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    private static final class Owner implements LifecycleOwner, c_2 {
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }

        @Override
        public Lifecycle b() {
            return lifecycle;
        }
    }

    private static Bundle bundleWith(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    @Test
    public void restoredStateIsSavedAgainBesideTheCurrentProviders() {
        Owner owner = new Owner();
        b_2 controller = new b_2(owner);
        Bundle components = new Bundle();
        components.putBundle("old", bundleWith("v", "restored"));
        Bundle saved = new Bundle();
        saved.putBundle(KEY, components);

        controller.a(saved);
        controller.b.a.putIfAbsent("new", () -> bundleWith("v", "current"));
        Bundle out = new Bundle();
        controller.b(out);

        assertTrue(controller.b.c);
        Bundle written = out.getBundle(KEY);
        assertEquals("restored", written.getBundle("old").getString("v"));
        assertEquals("current", written.getBundle("new").getString("v"));
        assertThrows(IllegalStateException.class, () -> controller.a(saved));
    }

    @Test
    public void restoreOutsideTheInitialisedStateFailsAndLeavesTheRegistryUnrestored() {
        Owner owner = new Owner();
        owner.lifecycle.setCurrentState(Lifecycle.State.CREATED);
        b_2 controller = new b_2(owner);

        IllegalStateException error = assertThrows(IllegalStateException.class, () -> controller.a(null));

        assertEquals("Restarter must be created only during owner's initialization stage", error.getMessage());
        assertEquals(false, controller.b.c);
    }
}
