/*
 * Builds components that publish a LibraryVersion. The first kind wraps a fixed name and value in
 * a ValueFactory. The second kind computes the version later, through LibraryVersionRegistrar, by
 * handing the container's Context to a VersionProvider. Both builders set type to 1.
 */
package library.version;

import android.content.Context;

import components.Component;
import components.Dependency;
import components.ValueFactory;

public class LibraryVersionComponents {

  public static Component<?> libraryVersionComponent(String name, String value) {
    LibraryVersionImpl libraryVersion = new LibraryVersionImpl(name, value);
    Component.Builder builder = Component.builder(LibraryVersion.class);
    builder.type = 1;
    builder.factory = new ValueFactory(libraryVersion, 0);
    return builder.build();
  }

  public static Component<?> contextualLibraryVersionComponent(String libraryName, VersionProvider<Context> versionProvider) {
    Component.Builder builder = Component.builder(LibraryVersion.class);
    builder.type = 1;
    // Declaring the Context dependency lets the registrar fetch Context from the container when it
    // creates the component.
    builder.add(new Dependency(Context.class, 1, 0));
    builder.factory = new LibraryVersionRegistrar(libraryName, versionProvider);
    return builder.build();
  }


  public interface VersionProvider<T> {

    String getVersion(T context);
  }
}
