/*
 * Immutable pairing of a library name with a version string, both required to be non-null.
 * Equality compares against any LibraryVersion through its getters, so an object of another
 * subclass with the same name and version compares equal. The hash is built from the same two
 * fields.
 */
package library.version;

import javax.annotation.Nonnull;

public final class LibraryVersionImpl extends LibraryVersion {
  public final String libraryName;
  public final String version;

  /**
   * The name is checked first, so a null name throws before the version is looked at, and the
   * message tells which argument was null.
   */
  public LibraryVersionImpl(String libraryName, String version) {
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    } else {
      this.libraryName = libraryName;
      if (version == null) {
        throw new NullPointerException("Null version");
      } else {
        this.version = version;
      }
    }
  }

  @Nonnull
  @Override
  public String getLibraryName() {
    return this.libraryName;
  }

  @Nonnull
  @Override
  public String getVersion() {
    return this.version;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof LibraryVersion) {
      LibraryVersion that = (LibraryVersion) o;
      return this.libraryName.equals(that.getLibraryName()) && this.version.equals(that.getVersion());
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // Multiplying by 1000003 before each XOR makes the hash depend on field order, so ("a","b")
    // and ("b","a") usually hash differently.
    int h = 1;
    h *= 1000003;
    h ^= this.libraryName.hashCode();
    h *= 1000003;
    h ^= this.version.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "LibraryVersion{" + "libraryName=" + this.libraryName + ", version=" + this.version + "}";
  }
}
