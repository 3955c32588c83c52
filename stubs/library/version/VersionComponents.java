// Stand-in for the library-version registrar as the device-type reader names it: its version extractor.
package library.version;

public final class VersionComponents {
    private VersionComponents() {
    }

    public interface Extractor {
        String provideVersion(Object context);
    }
}
