/*
 * Tests the savedstate package's SavedStateRegistryController against a minimal owner. A restore
 * must happen while the owner's lifecycle is still INITIALIZED, and only once. State restored
 * under the registry key is written back on save, next to bundles from providers registered
 * afterwards. Owner returns a registry from the AndroidX library, separate from the controller's
 * own registry that the test inspects.
 */
package savedstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedStateControllerTest {
    /**
     * The key under which all component bundles are nested, both when restoring and when saving.
     */
    private static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    private static final class Owner implements SavedStateRegistryOwner {
        /**
         * A new LifecycleRegistry starts in INITIALIZED, the state performRestore requires.
         */
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }

        /** The library's own registry; the controller under test keeps its own. */
        @Override
        public androidx.savedstate.SavedStateRegistry getSavedStateRegistry() {
            return androidx.savedstate.SavedStateRegistryController.create(this).getSavedStateRegistry();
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
        SavedStateRegistryController controller = new SavedStateRegistryController(owner);
        Bundle components = new Bundle();
        components.putBundle("old", bundleWith("v", "restored"));
        Bundle saved = new Bundle();
        saved.putBundle(KEY, components);

        controller.performRestore(saved);
        // Registers a provider directly in the map; its bundle is built when the state is saved.
        controller.registry.components.putIfAbsent("new", () -> bundleWith("v", "current"));
        Bundle out = new Bundle();
        controller.performSave(out);

        assertTrue(controller.registry.restored);
        Bundle written = out.getBundle(KEY);
        assertEquals("restored", written.getBundle("old").getString("v"));
        assertEquals("current", written.getBundle("new").getString("v"));
        // Restoring a second time is rejected.
        assertThrows(IllegalStateException.class, () -> controller.performRestore(saved));
    }

    @Test
    public void restoreOutsideTheInitialisedStateFailsAndLeavesTheRegistryUnrestored() {
        Owner owner = new Owner();
        // CREATED is past initialisation, so the restore below is refused.
        owner.lifecycle.setCurrentState(Lifecycle.State.CREATED);
        SavedStateRegistryController controller = new SavedStateRegistryController(owner);

        IllegalStateException error = assertThrows(IllegalStateException.class, () -> controller.performRestore(null));

        assertEquals("Restarter must be created only during owner's initialization stage", error.getMessage());
        // The state check fails before anything is read, so the registry stays unrestored.
        assertEquals(false, controller.registry.restored);
    }
}
