/*
 * Consumer that, for each Position it receives, puts a new empty customer list into the cache's
 * entries under a CacheKey built for that position. The mode picks the key's kind: 0 gives kind 2,
 * 1 gives kind 1, and any other mode gives kind 4. CacheKey equality ignores kind, so a second put
 * at the same position replaces the first list.
 */
package app.game;

import app.geom.Position;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class BucketCreator implements Consumer {
    public final int mode;
    public final CustomerCache cache;

    /**
     * All three branches store the same cache; mode only changes what accept does.
     */
    public BucketCreator(CustomerCache customerCache, int mode) {
        this.mode = mode;
        switch(mode) {
            case 0: {
                this.cache = customerCache;
                break;
            }
            case 1: {
                this.cache = customerCache;
                break;
            }
            default: {
                this.cache = customerCache;
            }
        }
    }

    @Override  // java.util.function.Consumer
    public final void accept(Object arg) {
        switch(this.mode) {
            case 0: {
                this.cache.entries.put(this.cache.new CacheKey(2, ((Position)arg)), new ArrayList<>());
                break;
            }
            case 1: {
                this.cache.entries.put(this.cache.new CacheKey(1, ((Position)arg)), new ArrayList<>());
                break;
            }
            default: {
                this.cache.entries.put(this.cache.new CacheKey(4, ((Position)arg)), new ArrayList<>());
            }
        }
    }
}
