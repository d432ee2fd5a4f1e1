/*
 * Stand-in for the host's error for a cell outside a CommonTable.
 */
package vrts.common.utilities;

public class InvalidRowColumnException extends Exception {
    public InvalidRowColumnException(int row, int column) {
        super("No cell at row " + row + ", column " + column);
    }
}
