/*
 * Lazily created shared registry that maps checkout points to markers; getInstance is
 * synchronized, so concurrent first calls create one instance. A Marker holds a position and at
 * most one target customer. matches compares by equals and stays false while no target is set.
 */
package app.game;

import java.util.HashMap;

import app.geom.Position;
import app.sprites.Customer;
import app.sprites.FloatPoint;

public class MarkerRegistry {
    public static MarkerRegistry instance;

    public static synchronized MarkerRegistry getInstance() {
        return instance == null ? (MarkerRegistry.instance = new MarkerRegistry()) : MarkerRegistry.instance;
    }

    public HashMap<FloatPoint, MarkerRegistry.Marker> markers = new HashMap<>();

    public class Marker {
        public final Position position;
        public Customer target;

        public Marker(Position position) {
            this.position = position;
        }

        public boolean matches(Customer other) {
            return target != null && target.equals(other);
        }

        public boolean isEmpty() {
            return target == null;
        }
    }
}
