/*
 * Car placed from a parking spot. It converts the spot's grid position to screen pixels using
 * 96-pixel cells, takes the spot's direction, and hands both to a CarMotion. Equality and hashing
 * rest only on a random UUID.
 */
package app.sprites;

import app.game.SpotManager;
import app.geom.Position;
import shared.FrameKeys;
import java.util.Objects;
import java.util.UUID;
import motion.CarMotion;

public class Car {
    public final String uuid;
    public final String label;
    public final Position travelled;
    public Position screenPosition;
    public CarMotion movement;
    public int direction;

    public Car(SpotManager.Spot spot, int id) {
        travelled = new Position();
        uuid = UUID.randomUUID().toString();
        // Centres the car horizontally in its 96-pixel cell and raises it 80 pixels. A spot at (2,
        // 1) gives (240, 176).
        screenPosition = new Position(96f * spot.position.x + 96f / 2f,
                96f * spot.position.y + 80f);
        direction = spot.direction;

        label = FrameKeys.concat("car_", id);
        movement = new CarMotion(screenPosition, direction);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || Car.class != o.getClass()) {
            return false;
        } else {
            Car other = (Car) o;
            // Only matching UUIDs count, and each car draws its own UUID, so cars built separately
            // are distinct even at the same spot.
            return Objects.equals(this.uuid, other.uuid);
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.uuid);
    }
}
