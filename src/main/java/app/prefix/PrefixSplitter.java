package app.prefix;

import app.migration.strategy.MigrationStrategy;

import java.util.HashMap;
import java.util.Map;

/** The migration strategies by key prefix, and the one used for a prefix with none. */
public class PrefixSplitter {
    public final Map<String, MigrationStrategy> strategies = new HashMap<>();
    public MigrationStrategy fallback;

    /** The part of a key before its first dot: "avatar.3.name" gives "avatar". */
    public String prefixOf(String key) {
        int dot = key.indexOf('.');
        return dot < 0 ? key : key.substring(0, dot);
    }
}
