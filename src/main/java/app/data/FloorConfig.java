package app.data;

/**
 * Floor slider bounds: floorCount is set from the room count and maxFloorIndex by the store at
 * start, to the room count too: the slider has a dot per room and one for the floor above.
 */
public class FloorConfig {
    public static int floorCount;
    public static int startFloor;
    public static int maxFloorIndex;
}
