/*
 * Stand-in for the host's description of the browse table's columns.
 */
package vrts.nbu.client.JBP;

import javax.swing.table.TableCellRenderer;

public class TableHeader {
    public String[] headers;
    public int[] preferredSize;
    public TableCellRenderer[] renderers;

    public TableHeader(int columns) {
        headers = new String[columns];
        preferredSize = new int[columns];
        renderers = new TableCellRenderer[columns];
    }
}
