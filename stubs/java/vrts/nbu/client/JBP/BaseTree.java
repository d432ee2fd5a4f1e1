/*
 * Stand-in for the host's browse panel: a tree of BRTreeNodes beside the table of the chosen
 * node's rows. It loads a node on first expand or selection (a node that did not load does not
 * expand), and checks nodes and rows: a check sets the node, its rows and loaded children to all
 * or none, then recomputes each parent.
 */
package vrts.nbu.client.JBP;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.CommonTreeNode;
import vrts.common.utilities.SelectableTableObject;
import vrts.common.utilities.SwingTree;

public class BaseTree extends javax.swing.JPanel implements BRTreeNodeArgSupplier {
    private final Frame frame;
    private final OVConfigurationDialog ovcd;
    private final CommonTreeNode top = new CommonTreeNode("");
    private final SwingTree tree = new SwingTree(top);
    private final BaseTable table = new BaseTable(this);
    private Runnable buttonUpdater = null;

    public BaseTree(Frame frame, OVConfigurationDialog ovcd) {
        super(new BorderLayout());
        this.frame = frame;
        this.ovcd = ovcd;
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.setCellRenderer(new DefaultTreeCellRenderer() {
            public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel, boolean expanded,
                                                          boolean leaf, int row, boolean hasFocus) {
                JLabel label = (JLabel) super.getTreeCellRendererComponent(t, value, sel, expanded, leaf, row, hasFocus);
                if (value instanceof BRTreeNode) {
                    BRTreeNode node = (BRTreeNode) value;
                    label.setIcon(new CheckIcon(node.getSelectionState(), node.isSelectable()));
                }
                return label;
            }
        });
        tree.addTreeWillExpandListener(new TreeWillExpandListener() {
            public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
                Object node = e.getPath().getLastPathComponent();
                if (node instanceof BRTreeNode) {
                    ((BRTreeNode) node).loadNode();
                    if (!((BRTreeNode) node).isLoaded()) {
                        throw new ExpandVetoException(e);
                    }
                }
            }

            public void treeWillCollapse(TreeExpansionEvent e) { }
        });
        tree.addTreeSelectionListener(e -> {
            TreePath path = e.getNewLeadSelectionPath();
            if (path != null && path.getLastPathComponent() instanceof BRTreeNode) {
                BRTreeNode node = (BRTreeNode) path.getLastPathComponent();
                node.loadNode();
                if (path.equals(tree.getSelectionPath())) {
                    table.showNode(node);
                }
            }
        });
        tree.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                Rectangle r = path == null ? null : tree.getPathBounds(path);
                if (r != null && e.getX() < r.x + CheckIcon.SIZE && path.getLastPathComponent() instanceof BRTreeNode) {
                    checkNode((BRTreeNode) path.getLastPathComponent());
                }
            }
        });
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), table);
        split.setDividerLocation(250);
        add(split, BorderLayout.CENTER);
    }

    /** Puts a plug-in's node at the top level of this tree. */
    public void addNode(BRTreeNode node) {
        tree.add(top, node);
        tree.expandPath(new TreePath(top));
    }

    public CommonTreeNode getTopNode() { return top; }

    public void setButtonUpdater(Runnable r) { buttonUpdater = r; }

    /** Checks the node fully, or clears it when it is fully checked. */
    public void checkNode(BRTreeNode node) {
        if (!node.isSelectable()) {
            return;
        }
        setState(node, node.getSelectionState() == 2 ? 0 : 2);
        recomputeFrom(node.getParent());
    }

    /** Checks or clears one row of the table. */
    public void checkRow(int row) {
        SelectableTableObject sto = table.getRowObject(row);
        BRTreeNode owner = table.getNode();
        if (sto == null || !sto.isSelectable()) {
            return;
        }
        if (sto.getTreeNode() != null) {
            checkNode((BRTreeNode) sto.getTreeNode());
            return;
        }
        sto.setSelectionState(sto.getSelectionState() == 2 ? 0 : 2);
        recomputeFrom(owner);
    }

    private void setState(BRTreeNode node, int state) {
        if (node.getSelectionState() != state) {
            node.setNodeImage(state);
        }
        if (node.stoArray != null) {
            for (SelectableTableObject row : node.stoArray) {
                row.setSelectionState(state);
                if (row.getTreeNode() instanceof BRTreeNode) {
                    setState((BRTreeNode) row.getTreeNode(), state);
                }
            }
        }
    }

    /** Recomputes the state of node and of each node above it from their rows, then repaints. */
    private void recomputeFrom(Object node) {
        for (Object p = node; p instanceof BRTreeNode; p = ((BRTreeNode) p).getParent()) {
            BRTreeNode n = (BRTreeNode) p;
            int s = n.getCumulativeState();
            if (s != n.getSelectionState()) {
                n.setNodeImage(s);
            }
        }
        table.updateImages();
        updateButtons();
    }

    public void updateButtons() {
        if (buttonUpdater != null) {
            buttonUpdater.run();
        }
    }

    public void showNoFilesDialog() {
        JOptionPane.showMessageDialog(this, "No objects were found.", "Browse", JOptionPane.INFORMATION_MESSAGE);
    }

    public void showErrorDlg(String message) {
        JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);
    }

    public String getErrorMessage(ServerRequestPacket srp) {
        return srp == null ? "The server did not answer." : srp.errorMessage;
    }

    public OVConfigurationDialog getOVConfigurationDialog() { return ovcd; }
    public BaseTree getTreePanel() { return this; }
    public SwingTree getTree() { return tree; }
    public BaseTable getTable() { return table; }
    public Frame getGuiFrame() { return frame; }
}
