// Stand-in for the realtime database's path validation: keys may not hold . # $ [ ].
package p7;

public final class l_2 {
    private l_2() {
    }

    /** Validates a path string. */
    public static void a(String path) {
        for (char c : path.toCharArray()) {
            if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']') {
                throw new h7.b_2("Invalid Firebase Database path: " + path
                        + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
            }
        }
    }

    /** Validates a path string at the root. */
    public static void b(String path) {
        a(path);
    }
}
