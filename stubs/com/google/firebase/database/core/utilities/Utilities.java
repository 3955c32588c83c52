// Stand-in for the realtime database's utilities: URL parsing and assertions.
package com.google.firebase.database.core.utilities;

import java.net.URI;

import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.core.Path;

public final class Utilities {
    private Utilities() {
    }

    /** Parses a database URL. */
    public static ParsedUrl parseUrl(String url) {
        try {
            URI uri = new URI(url);
            if (uri.getScheme() == null || uri.getHost() == null) {
                throw new IllegalArgumentException();
            }
            String path = uri.getPath() == null ? "" : uri.getPath();
            // Repo info is only scheme and host; ports and queries are dropped, unlike the
            // library's RepoInfo.
            return new ParsedUrl(uri.getScheme() + "://" + uri.getHost(), new Path(path));
        } catch (Exception e) {
            throw new DatabaseException("Invalid Firebase Database url specified: " + url);
        }
    }

    /** Hard assertion. */
    public static void hardAssert(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError("hardAssert failed: " + message);
        }
    }
}
