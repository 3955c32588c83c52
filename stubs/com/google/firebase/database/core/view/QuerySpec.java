// Stand-in for the realtime database's query spec: a path and its query parameters (null: the default query).
package com.google.firebase.database.core.view;

import com.google.firebase.database.core.Path;

public class QuerySpec {
    public final Path path;
    public final Object params;

    public QuerySpec(Path path, Object params) {
        this.path = path;
        this.params = params;
    }

    /** The default query at a path. */
    public static QuerySpec defaultQueryAtPath(Path path) {
        return new QuerySpec(path, null);
    }

    /** Whether this is the default query, loading all data. */
    public boolean isDefault() {
        return params == null;
    }
}
