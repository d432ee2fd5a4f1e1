/*
 * Stand-in for the host's browse tree node: loads its rows from the server on first expand,
 * makes a child node for each container row, and keeps a check state (0 none, 1 some, 2 all).
 */
package vrts.nbu.client.JBP;

import java.util.Vector;

import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.CommonTreeNode;
import vrts.common.utilities.SelectableTableObject;
import vrts.common.utilities.SelectableTreeNode;
import vrts.common.utilities.SwingTree;

public class BRTreeNode extends CommonTreeNode implements SelectableTreeNode {
    protected SelectableTableObject[] stoArray = null;
    protected SelectableTableObject sto = null;
    protected int selectionState;
    protected boolean loaded = false;
    protected boolean inTable = false;
    private boolean selectable = true;
    private final BRTreeNodeArgSupplier args;

    public BRTreeNode(String displayName, int selectionState, BRTreeNodeArgSupplier argSupplier) {
        super(displayName);
        this.selectionState = selectionState;
        this.args = argSupplier;
    }

    public boolean isSelectable() { return selectable; }
    public void setSelectable(boolean selectable) { this.selectable = selectable; }
    public int getSelectionState() { return selectionState; }
    public String getNodeName() { return getText(); }
    public boolean getInTable() { return inTable; }
    public SelectableTableObject[] getNodeSTOArray() { return stoArray; }
    public boolean isLoaded() { return loaded; }

    public boolean isLeaf() { return loaded && getChildCount() == 0; }

    protected String getFileSeparator() { return "/"; }

    public String getPath() {
        String parentPath = (getParent() instanceof BRTreeNode) ? ((BRTreeNode) getParent()).getPath() : "";
        return parentPath + getNodeName() + getFileSeparator();
    }

    protected ServerRequestPacket loadData(String path, Object data) { return null; }

    protected int createNodeSTOArray(Object[] data) {
        stoArray = (SelectableTableObject[]) data;
        return stoArray == null ? 0 : stoArray.length;
    }

    protected SelectableTreeNode createChildNode(SelectableTableObject sto) { return null; }

    protected TableHeader getTableHeader() { return new TableHeader(0); }

    public void getSelectedObjects(Vector v) { }

    /** Reloads this node's rows; the host's Refresh calls it. */
    public boolean doUpdate() { return false; }

    /** Joins the node to its row; a node made with state -1 (not known yet) takes the row's state. */
    public void setSTO(SelectableTableObject sto) {
        this.sto = sto;
        if (selectionState < 0) {
            selectionState = sto.getSelectionState();
        }
    }

    /** Loads the rows and the child nodes, once. */
    public void loadNode() {
        if (loaded) {
            return;
        }
        ServerRequestPacket srp = loadData(getPath(), null);
        if (srp == null || srp.statusCode != 0) {
            BaseTree panel = args.getTreePanel();
            panel.showErrorDlg(panel.getErrorMessage(srp));
            return;
        }
        createNodeSTOArray(srp.dataFromServer);
        addChildNodes();
        loaded = true;
        args.getTree().notifyStructureChanged(this);
    }

    void addChildNodes() {
        if (stoArray == null) {
            return;
        }
        for (SelectableTableObject row : stoArray) {
            if (row.isContainer()) {
                BRTreeNode child = (BRTreeNode) createChildNode(row);
                if (child != null) {
                    child.setSTO(row);
                    row.setTreeNode(child);
                    insert(child, getChildCount());
                }
            }
        }
    }

    /** 0 when no row is checked, 2 when all are, 1 otherwise; without rows the node's own state. */
    public int getCumulativeState() {
        if (stoArray == null || stoArray.length == 0) {
            return selectionState;
        }
        boolean none = true;
        boolean all = true;
        for (SelectableTableObject row : stoArray) {
            int s = row.getSelectionState();
            none &= s == 0;
            all &= s == 2;
        }
        return all ? 2 : (none ? 0 : 1);
    }

    /** Shows the node in the given check state. */
    public void setNodeImage(int state) {
        selectionState = state;
        if (sto != null) {
            sto.setSelectionState(state);
        }
        args.getTree().notifyNodeChanged(this);
    }

    /** Brings the node's check state in line with its rows after they were reloaded. */
    public void updateNode() {
        if (stoArray != null && stoArray.length > 0) {
            selectionState = getCumulativeState();
        }
        args.getTree().notifyNodeChanged(this);
        if (inTable) {
            args.getTable().showNode(this);
        }
    }

    public void registerChildNodeLoader(BaseTree panel, SwingTree tree, boolean loadNow) {
        if (loadNow) {
            loadNode();
        }
    }

    public void cleanup() {
        stoArray = null;
        sto = null;
        loaded = false;
        inTable = false;
    }
}
