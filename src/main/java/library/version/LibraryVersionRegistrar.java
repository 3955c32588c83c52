/*
 * Creates a LibraryVersion on demand. When the container asks for the component, it takes the
 * Context from the container, asks the stored VersionProvider for a version string and pairs that
 * string with the fixed library name.
 */
package library.version;

import android.content.Context;

import components.ComponentContainer;
import components.ComponentFactory;
import components.RuntimeComponentContainer;

public final class LibraryVersionRegistrar implements ComponentFactory {
    public final LibraryVersionComponents.VersionProvider<Context> contextProvider;
    public final String libraryName;

    public LibraryVersionRegistrar(String libraryName, LibraryVersionComponents.VersionProvider<Context> contextProvider) {
        this.libraryName = libraryName;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object createComponent(ComponentContainer container) {
        String libraryName = this.libraryName;
        // The container is cast to RuntimeComponentContainer to reach get. A null version from the
        // provider makes LibraryVersionImpl throw NullPointerException, so creating the component
        // fails.
        String version = this.contextProvider.getVersion((Context) ((RuntimeComponentContainer) container).get(Context.class));
        return new LibraryVersionImpl(libraryName, version);
    }
}
