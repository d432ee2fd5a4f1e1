/*
 * Stand-in for the host's tree node: a text and a list of children.
 */
package vrts.common.utilities;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

public class CommonTreeNode implements MutableTreeNode {
    protected String text;
    private MutableTreeNode parent;
    private final Vector<TreeNode> children = new Vector<>();

    public CommonTreeNode(String text) {
        this.text = text;
    }

    public String getText() { return text; }

    public String toString() { return text; }

    public TreeNode getFirstChild() {
        return children.isEmpty() ? null : children.firstElement();
    }

    public TreeNode getNextSibling() {
        if (!(parent instanceof CommonTreeNode)) {
            return null;
        }
        Vector<TreeNode> siblings = ((CommonTreeNode) parent).children;
        int i = siblings.indexOf(this);
        return (i < 0 || i + 1 >= siblings.size()) ? null : siblings.elementAt(i + 1);
    }

    public TreeNode getChildAt(int index) { return children.elementAt(index); }
    public int getChildCount() { return children.size(); }
    public TreeNode getParent() { return parent; }
    public int getIndex(TreeNode node) { return children.indexOf(node); }
    public boolean getAllowsChildren() { return true; }
    public boolean isLeaf() { return children.isEmpty(); }
    public Enumeration<? extends TreeNode> children() { return Collections.enumeration(new Vector<>(children)); }

    public void insert(MutableTreeNode child, int index) {
        child.removeFromParent();
        children.insertElementAt(child, index);
        child.setParent(this);
    }

    public void remove(int index) {
        MutableTreeNode child = (MutableTreeNode) children.remove(index);
        child.setParent(null);
    }

    public void remove(MutableTreeNode node) {
        if (children.contains(node)) {
            remove(children.indexOf(node));
        }
    }

    public void setUserObject(Object object) { text = String.valueOf(object); }

    public void removeFromParent() {
        if (parent != null) {
            parent.remove(this);
        }
    }

    public void setParent(MutableTreeNode newParent) { parent = newParent; }
}
