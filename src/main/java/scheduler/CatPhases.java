package scheduler;

/**
 * The four phases of a cat's work cycle, in the order they run: back to the seat, cook, carry the
 * cookie to a delivery spot, deliver.
 */
public enum CatPhases {
    RETURN_TO_SEAT,
    COOK,
    CARRY,
    DELIVER;

    public static int ordinal(CatPhases phase) {
        return phase.ordinal();
    }
}
