/*
 * Lazily created shared holder of spots, each pairing a position with a direction. It also keeps a
 * per-spot counter map, a timer and a car list. addSpot registers a spot and seeds its count at 0.
 */
package app.game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.geom.Position;
import app.sprites.Car;

public class SpotManager {
    public static SpotManager instance;

    public static SpotManager getInstance() {
        return instance == null ? (SpotManager.instance = new SpotManager()) : SpotManager.instance;
    }

    public float timer = 0;
    public List<SpotManager.Spot> spots = new ArrayList<>();
    /**
     * Spot does not override equals or hashCode, so keys match by identity; look counts up with
     * the same Spot object held in spots.
     */
    public HashMap<SpotManager.Spot, Integer> spotCounts = new HashMap<>();
    public final List<Car> items = new ArrayList<>();

    public void addSpot(Position pos, int direction) {
        SpotManager.Spot spot = new SpotManager.Spot(pos, direction);
        spots.add(spot);
        spotCounts.put(spot, 0);
    }

    public class Spot {
        public Position position;
        public int direction;

        public Spot(Position position, int direction) {
            this.position = position;
            this.direction = direction;
        }
    }
}
