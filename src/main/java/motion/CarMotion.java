package motion;

import app.geom.Position;

/**
 * The danger zone of a passing car: a rectangle from the car's centre reaching ahead along its
 * direction (1 up, 2 left, 3 down, 4 right). position is the car's own screen position, so
 * the zone follows the car once MoveOrHideAction recomputes the corner.
 */
public class CarMotion {
    /** Across the lane the zone is the 192-pixel car; along it, four cells (values chosen). */
    private static final float ACROSS = 192f;
    private static final float AHEAD = 384f;

    public final Position position;
    public final int direction;
    public final Position anchor;
    public final Position offset = new Position();
    public final Position corner = new Position();
    public final float width;
    public final float height;
    public final Matcher matcher = new Matcher();

    public CarMotion(Position position, int direction) {
        this.position = position;
        this.direction = direction;
        boolean vertical = direction == 1 || direction == 3;
        width = vertical ? ACROSS : AHEAD;
        height = vertical ? AHEAD : ACROSS;
        // The anchor points along the direction, so the zone starts at the centre and lies ahead.
        anchor = new Position(direction == 4 ? 1f : direction == 2 ? -1f : 0f,
                direction == 1 ? 1f : direction == 3 ? -1f : 0f);
        corner.x = position.x + anchor.x * width / 2 - width / 2 + offset.x;
        corner.y = position.y + anchor.y * height / 2 - height / 2 + offset.y;
    }

    public class Matcher {
        /** Whether a point in pixels lies inside the zone. */
        public boolean matches(Position point) {
            return point.x >= corner.x && point.x <= corner.x + width
                    && point.y >= corner.y && point.y <= corner.y + height;
        }
    }
}
