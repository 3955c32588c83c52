/*
 * Builds the user-agent publisher from registered library version components and checks its
 * output. A fixed component supplies its name and version directly. A contextual component reads
 * its version from the Context through ReaderAdapter.versionAdapter. Both are created against a
 * container seeded with the application Context. The publisher reports each entry as name/version
 * joined by spaces, and it picks up versions added later to the shared set in
 * MultiTypeHolder.cachedInstance.
 */
package library.version;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.ReaderAdapter;
import components.Component;
import components.RuntimeComponentContainer;

@RunWith(RobolectricTestRunner.class)
public class UserAgentPublisherTest {
    /**
     * Compares as sets, so the order of the entries does not matter.
     */
    private static Set<String> parts(String userAgent) {
        return new HashSet<>(Arrays.asList(userAgent.split(" ")));
    }

    @Test
    public void userAgentNamesEveryRegisteredLibraryVersion() {
        Context context = RuntimeEnvironment.getApplication();
        // The contextual component reports minSdkVersion, so setting it gives a known version, 21.
        context.getApplicationInfo().minSdkVersion = 21;
        Component<?> fixed = LibraryVersionComponents.libraryVersionComponent("fire-core", "20.1.0");
        Component<?> fromContext = LibraryVersionComponents.contextualLibraryVersionComponent("fire-min-sdk", ReaderAdapter.versionAdapter);
        Map<Class<?>, Object> instances = new HashMap<>();
        instances.put(Context.class, context);
        RuntimeComponentContainer container = new RuntimeComponentContainer(instances);
        instances.put(String.class, fixed.factory.createComponent(container));
        instances.put(Integer.class, fromContext.factory.createComponent(container));
        // Clearing the cache makes the factory build a new version set for this test.
        MultiTypeHolder.cachedInstance = null;

        UserAgentSource publisher = (UserAgentSource) RegistrarComponentFactory.libraryVersionFactory.createComponent(container);
        assertEquals(parts("fire-core/20.1.0 fire-min-sdk/21"), parts(publisher.getUserAgent()));

        ((Set<LibraryVersion>) MultiTypeHolder.cachedInstance.value).add(new LibraryVersionImpl("kotlin", "1.9"));
        assertEquals(parts("fire-core/20.1.0 fire-min-sdk/21 kotlin/1.9"), parts(publisher.getUserAgent()));
        assertEquals(1, fixed.type);
        assertEquals(Context.class, fromContext.dependencies.get(0).anInterface);
    }
}
