package stage;

/**
 * The floor on view and the highest unlocked floor.
 */
public class StageState {
    public static int currentFloor;
    public static int topFloor;

    /** Lift of the current floor: a third of a 96-unit cell per floor, as for the cats on it. */
    public static float getBaseY() {
        return currentFloor * 96f * 0.33f;
    }

    /** Tile row of the current floor; the floors start at row 36 (value chosen from the floor strips). */
    public static float getFloorY() {
        return 36f + getBaseY() / 96f;
    }
}
