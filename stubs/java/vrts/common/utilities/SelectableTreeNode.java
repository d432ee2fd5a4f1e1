/*
 * Stand-in for the host's checkable tree node.
 */
package vrts.common.utilities;

public interface SelectableTreeNode {
    boolean isSelectable();

    void setSelectable(boolean selectable);
}
