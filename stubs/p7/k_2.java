// Stand-in for the realtime database's utilities: URL parsing and assertions.
package p7;

import java.net.URI;

public final class k_2 {
    private k_2() {
    }

    /** Parses a database URL. */
    public static e_2 c(String url) {
        try {
            URI uri = new URI(url);
            if (uri.getScheme() == null || uri.getHost() == null) {
                throw new IllegalArgumentException();
            }
            String path = uri.getPath() == null ? "" : uri.getPath();
            return new e_2(uri.getScheme() + "://" + uri.getHost(), new m7.i_2(path));
        } catch (Exception e) {
            throw new h7.b_2("Invalid Firebase Database url specified: " + url);
        }
    }

    /** Hard assertion. */
    public static void b(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError("hardAssert failed: " + message);
        }
    }
}
