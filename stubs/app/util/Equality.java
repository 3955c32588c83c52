// Stand-in for the play-services Objects helper: null-safe equality.
package app.util;

import java.util.Objects;

public final class Equality {
    private Equality() {
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
