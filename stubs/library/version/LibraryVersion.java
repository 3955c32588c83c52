// Stand-in for the components library's library version: a name and a version.
package library.version;

public abstract class LibraryVersion {
    public abstract String getLibraryName();

    public abstract String getVersion();
}
