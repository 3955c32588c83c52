// Stand-in for the realtime database's parsed URL: the repo info (the root URL) and the path after it.
package com.google.firebase.database.core.utilities;

import com.google.firebase.database.core.Path;

public class ParsedUrl {
    public final String repoInfo;
    public final Path path;

    public ParsedUrl(String repoInfo, Path path) {
        this.repoInfo = repoInfo;
        this.path = path;
    }
}
