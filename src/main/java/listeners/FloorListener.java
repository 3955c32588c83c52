package listeners;

/** What the floor-unlock button hands the first floor still to build to. */
public interface FloorListener {
}
