/*
 * A grid cell is walkable or not; findPath steps only onto WALKABLE.
 */
package grid;

public enum CellType {
    NOT_WALKABLE,
    WALKABLE
}
