/*
 * Builds one of two components, chosen by kind. Kind 0 makes a UserAgentPublisher from every
 * LibraryVersion in the container plus the single process-wide library version holder. Any other
 * kind delegates to remote config. The two static instances cover both kinds.
 */
package library.version;

import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import components.ComponentContainer;
import components.ComponentFactory;
import components.RuntimeComponentContainer;

import java.util.Set;

public final class RegistrarComponentFactory implements ComponentFactory {
    public static final RegistrarComponentFactory libraryVersionFactory = new RegistrarComponentFactory(0);
    public static final RegistrarComponentFactory remoteConfigFactory = new RegistrarComponentFactory(1);
    public final int kind;

    public RegistrarComponentFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createComponent(ComponentContainer container) {
        int i = this.kind;
        if (i == 0) {
            Set<LibraryVersion> setOfLibraryVersions = ((RuntimeComponentContainer) container).setOf(LibraryVersion.class);
            // Lazily create the shared library version holder (double-checked locking)
            MultiTypeHolder instance = MultiTypeHolder.cachedInstance;
            // Reading the volatile field again inside the lock means only one holder is created,
            // even when two threads both saw null on the first read.
            if (instance == null) {
                synchronized (MultiTypeHolder.class) {
                    instance = MultiTypeHolder.cachedInstance;
                    if (instance == null) {
                        // Type 0 has no case in the constructor, so this holder's value is an
                        // empty HashSet of LibraryVersion.
                        instance = new MultiTypeHolder(0);
                        MultiTypeHolder.cachedInstance = instance;
                    }
                }
            }
            return new UserAgentPublisher(setOfLibraryVersions, instance);
        } else {
            return RemoteConfigRegistrar.getRemoteConfigComponent(container);
        }
    }
}
