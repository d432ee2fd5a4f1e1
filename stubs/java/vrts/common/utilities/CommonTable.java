/*
 * Stand-in for the host's table of string rows with a selection listener.
 */
package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

public class CommonTable extends javax.swing.JPanel {
    private final DefaultTableModel model = new DefaultTableModel() {
        public boolean isCellEditable(int row, int column) { return false; }
    };
    private final JTable table = new JTable(model);
    private final Vector<TableSelectionListener> listeners = new Vector<>();

    public static CommonTable getInstance() {
        return new CommonTable();
    }

    private CommonTable() {
        super(new BorderLayout());
        table.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                for (TableSelectionListener l : new Vector<>(listeners)) {
                    l.selectionChanged();
                }
            }
        });
        table.setPreferredScrollableViewportSize(new Dimension(200, 100));
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public void addColumnsRows(String[] columns, int rows) {
        model.setColumnIdentifiers(columns);
        model.setRowCount(rows);
    }

    public void addRowLast(Object[] row, boolean repaint) {
        model.addRow(row.clone());
        if (repaint) {
            table.repaint();
        }
    }

    public void removeRows() {
        model.setRowCount(0);
    }

    public String getValueAt(int row, int column) throws InvalidRowColumnException {
        if (row < 0 || row >= model.getRowCount() || column < 0 || column >= model.getColumnCount()) {
            throw new InvalidRowColumnException(row, column);
        }
        return String.valueOf(model.getValueAt(row, column));
    }

    public void addSelectionListener(TableSelectionListener l) { listeners.add(l); }
    public int getSelectedRow() { return table.getSelectedRow(); }
    public int getSelectedRowCount() { return table.getSelectedRowCount(); }
    public void setRowSelectionInterval(int from, int to) { table.setRowSelectionInterval(from, to); }
    public void setAutoResizeOff() { table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); }

    public void setMultipleSelectionAllowed(boolean multiple) {
        table.setSelectionMode(multiple ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
    }

    public void setColumnPreferredWidth(int column, int width) {
        table.getColumnModel().getColumn(column).setPreferredWidth(width);
    }

    public void setColumnWidth(int column, int width) {
        table.getColumnModel().getColumn(column).setWidth(width);
    }
}
