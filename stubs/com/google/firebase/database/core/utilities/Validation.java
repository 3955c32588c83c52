// Stand-in for the realtime database's path validation: keys may not hold . # $ [ ].
package com.google.firebase.database.core.utilities;

import com.google.firebase.database.DatabaseException;

public final class Validation {
    private Validation() {
    }

    /** Validates a path string. */
    public static void validatePathString(String path) {
        for (char c : path.toCharArray()) {
            if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']') {
                throw new DatabaseException("Invalid Firebase Database path: " + path
                        + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
            }
        }
    }

    /** Validates a path string at the root. */
    public static void validateRootPathString(String path) {
        validatePathString(path);
    }
}
