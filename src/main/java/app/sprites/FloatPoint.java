/*
 * Mutable float point with an unlocked flag that starts false. Equality compares the two
 * coordinates only.
 */
package app.sprites;

import java.util.Objects;

public class FloatPoint {
    public float posX;
    public float posY;
    public boolean unlocked;

    public FloatPoint(float x, float y) {
        unlocked = false;
        posX = x;
        posY = y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || FloatPoint.class != o.getClass()) {
            return false;
        } else {
            FloatPoint other = (FloatPoint) o;
            // Exact float comparison on both coordinates. unlocked does not take part.
            return this.posX != other.posX || this.posY != other.posY ? false : true;
        }
    }

    @Override
    public int hashCode() {
        // Hashes posX alone. This agrees with equals because equal points share posX, but points
        // that differ only in y collide.
        return Objects.hash(posX);
    }
}
