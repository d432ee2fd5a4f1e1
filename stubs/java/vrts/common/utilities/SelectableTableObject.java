/*
 * Stand-in for the host's row object of the browse table: a checkable object that may own a
 * tree node.
 */
package vrts.common.utilities;

import java.text.CollationKey;

import javax.swing.ImageIcon;

public interface SelectableTableObject {
    int getSelectionState();

    void setSelectionState(int state);

    boolean isSelectable();

    void setSelectable(boolean selectable);

    String getDisplayName();

    ImageIcon getImage();

    SelectableTreeNode getTreeNode();

    void setTreeNode(SelectableTreeNode node);

    Object[] getRowObjects(boolean update);

    boolean isContainer();

    CollationKey getKey();
}
