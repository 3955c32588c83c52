package grid;

import app.geom.Position;

/**
 * One cell of the path-finding grid: its column and row, whether it can be walked on, and its
 * centre in world pixels.
 */
public class Cell {
    public final int cell_column;
    public final int cell_row;
    public CellType type;
    public Position position;

    public Cell(int column, int row) {
        cell_column = column;
        cell_row = row;
    }
}
