package app.migration;

import app.prefix.PrefixSplitter;

/** Migrates stored preference keys, each by the strategy registered for its prefix. */
public class Migrator {
    public final PrefixSplitter splitter = new PrefixSplitter();
}
