/*
 * Keeps a map from CacheKey to lists of Customer objects, with one shared instance that
 * getInstance creates on its first call. CacheKey is an inner class, so keys are built through a
 * cache instance, as in cache.new CacheKey(...).
 */
package app.game;

import app.sprites.Customer;
import app.geom.Position;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class CustomerCache {
    public static CustomerCache INSTANCE;
    public final HashMap<CacheKey, ArrayList<Customer>> entries;

    public CustomerCache() {
        super();
        this.entries = new HashMap<CacheKey, ArrayList<Customer>>();
    }

    public static CustomerCache getInstance() {
        if(CustomerCache.INSTANCE == null) {
            CustomerCache.INSTANCE = new CustomerCache();
        }

        return CustomerCache.INSTANCE;
    }

    public class CacheKey {
        public int kind;
        public Position point;

        public CacheKey(int kind, Position position) {
            this.kind = kind;
            this.point = position;
        }

        @Override
        public boolean equals(Object obj) {
            // Keys match on point alone, so two keys with different kinds but equal points are
            // equal and address the same map entry.
            boolean equal;
            if(this == obj) {
                equal = true;
            }
            else if(obj != null && CacheKey.class == obj.getClass() && Objects.equals(this.point, ((CacheKey)obj).point)) {
                equal = true;
            }
            else {
                equal = false;
            }

            return equal;
        }

        @Override
        public int hashCode() {
            // Hashes only point, which keeps hashCode consistent with equals ignoring kind.
            return Objects.hash(this.point);
        }
    }
}
