/*
 * Stand-in for the host's tree component: a JTree over CommonTreeNodes with the calls the
 * browse nodes make to insert, add, remove, select and repaint nodes.
 */
package vrts.common.utilities;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class SwingTree extends JTree {
    public static final int INSERT_BEFORE = 3;

    public SwingTree(CommonTreeNode root) {
        super(new DefaultTreeModel(root));
    }

    private DefaultTreeModel model() {
        return (DefaultTreeModel) getModel();
    }

    /** Inserts node next to sibling: before it for INSERT_BEFORE, else after it. */
    public void insert(CommonTreeNode node, CommonTreeNode sibling, int method) {
        CommonTreeNode parent = (CommonTreeNode) sibling.getParent();
        int index = parent.getIndex(sibling) + (method == INSERT_BEFORE ? 0 : 1);
        model().insertNodeInto(node, parent, index);
    }

    public void add(CommonTreeNode parent, CommonTreeNode child) {
        model().insertNodeInto(child, parent, parent.getChildCount());
    }

    public void remove(CommonTreeNode node) {
        if (node.getParent() != null) {
            model().removeNodeFromParent(node);
        }
    }

    public void selectNode(TreeNode node) {
        TreePath path = new TreePath(model().getPathToRoot(node));
        setSelectionPath(path);
        scrollPathToVisible(path);
    }

    public void notifyNodeChanged(TreeNode node) {
        model().nodeChanged(node);
        repaint();
    }

    public void notifyStructureChanged(TreeNode node) {
        model().nodeStructureChanged(node);
    }
}
