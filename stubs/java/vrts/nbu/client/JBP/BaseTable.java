/*
 * Stand-in for the host's browse table: the rows of the node chosen in the tree, in the columns
 * of its TableHeader, the first column with the row's check box.
 */
package vrts.nbu.client.JBP;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import vrts.common.utilities.SelectableTableObject;

public class BaseTable extends javax.swing.JPanel {
    private final BaseTree panel;
    private BRTreeNode node = null;
    private TableHeader header = new TableHeader(0);
    private SelectableTableObject[] rows = new SelectableTableObject[0];
    private final AbstractTableModel model = new AbstractTableModel() {
        public int getRowCount() { return rows.length; }
        public int getColumnCount() { return header.headers.length; }
        public String getColumnName(int c) { return header.headers[c]; }
        public Object getValueAt(int r, int c) {
            Object[] cells = rows[r].getRowObjects(true);
            return cells != null && c < cells.length ? cells[c] : null;
        }
    };
    private final JTable table = new JTable(model);

    /** Shows a number of seconds since 1970 as a date and time. */
    public static TableCellRenderer getDateRenderer() {
        return new DefaultTableCellRenderer() {
            protected void setValue(Object value) {
                setText(value instanceof Number
                        ? DateFormat.getDateTimeInstance().format(new Date(((Number) value).longValue() * 1000L))
                        : String.valueOf(value));
            }
        };
    }

    BaseTable(BaseTree panel) {
        super(new BorderLayout());
        this.panel = panel;
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                int row = table.rowAtPoint(e.getPoint());
                int col = table.columnAtPoint(e.getPoint());
                if (row >= 0 && col == 0 && e.getX() - table.getCellRect(row, 0, true).x < CheckIcon.SIZE + 2) {
                    BaseTable.this.panel.checkRow(row);
                }
            }
        });
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /** Shows the node's rows. */
    public void showNode(BRTreeNode newNode) {
        if (node != null) {
            node.inTable = false;
        }
        node = newNode;
        node.inTable = true;
        header = node.getTableHeader();
        rows = node.stoArray == null ? new SelectableTableObject[0] : node.stoArray;
        model.fireTableStructureChanged();
        for (int c = 0; c < header.headers.length; c++) {
            table.getColumnModel().getColumn(c).setPreferredWidth(header.preferredSize[c]);
            TableCellRenderer renderer = header.renderers[c];
            if (c == 0) {
                renderer = new DefaultTableCellRenderer() {
                    public Component getTableCellRendererComponent(JTable t, Object value, boolean selected,
                                                                   boolean focus, int row, int column) {
                        JLabel label = (JLabel) super.getTableCellRendererComponent(t, value, selected, focus, row, column);
                        SelectableTableObject sto = rows[row];
                        label.setIcon(new CheckIcon(sto.getSelectionState(), sto.isSelectable()));
                        return label;
                    }
                };
            }
            if (renderer != null) {
                table.getColumnModel().getColumn(c).setCellRenderer(renderer);
            }
        }
    }

    public BRTreeNode getNode() { return node; }

    public JTable getJTable() { return table; }

    public SelectableTableObject getRowObject(int row) {
        return row >= 0 && row < rows.length ? rows[row] : null;
    }

    public void updateImages() {
        table.repaint();
    }
}
