/*
 * Groups the tablespaces of one SID. It asks the shared OracleAgent for the list, builds entries
 * sorted by key, and creates a BROracleTablespaceNode for each, passing on the same
 * OracleNodeArgSupplier. When the group is in state 2, the selection is reported as one obj_type
 * entry; otherwise it is reported per tablespace.
 */
package vrts.dbext;

import java.util.Vector;

import javax.swing.ImageIcon;

import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.SelectableTableObject;
import vrts.common.utilities.SelectableTreeNode;
import vrts.common.utilities.VectorSorter;
import vrts.nbu.client.JBP.BRTreeNode;
import vrts.nbu.client.JBP.BRTreeNodeArgSupplier;
import vrts.nbu.client.JBP.TableHeader;

public class BROracleTablespacesNode extends BROracleNode {
    static TableHeader tableHeader = null;
    static {
	try {
            image = new ImageIcon(LocalizedConstants.URL_GF_DEF_ORACLE_ICON);
	}
	catch(Exception e) {
	}
	tableHeader = new TableHeader(3);
	tableHeader.headers[0] = LocalizedConstants.LAB_NAME;
	tableHeader.headers[1] = LocalizedConstants.LAB_SIZE;
	tableHeader.headers[2] = LocalizedConstants.LAB_STATUS;
	tableHeader.preferredSize[0] = 150;
	tableHeader.preferredSize[1] = 100;
	tableHeader.preferredSize[2] = 150;
    }



    public BROracleTablespacesNode(String name,
			      int selectionState,
			      BRTreeNodeArgSupplier argSupplier,
			      OracleNodeArgSupplier oracleArgSupplier) {
	super(name, selectionState, argSupplier, oracleArgSupplier);
    }

    public ImageIcon getImage() {
	return image;
    }

    /**
     * In state 2 the group emits obj_type with its node name. Otherwise a tablespace in state 2
     * becomes tablespace="NAME", and every other child is asked for its own entries. Such a child
     * adds nothing when unselected and its fully selected datafiles when partly selected.
     */
    public void getSelectedObjects(Vector v) {
	if (selectionState != 0) {
	    if (selectionState == 2) {
		v.addElement("obj_type=\"" + getNodeName() + "\"");
	    } else {
		if (stoArray != null) {
		    for (int i = 0; i < stoArray.length; i++) {
			    if (stoArray[i].getSelectionState() == 2)
				v.addElement("tablespace=\"" + stoArray[i].getDisplayName() + "\"");
			    else {
				BRTreeNode node = (BRTreeNode) stoArray[i].getTreeNode();
				node.getSelectedObjects(v);
			    }
		    }
		}
	    }
	}
    }

    protected ServerRequestPacket loadData(String topNodeName, Object topNodeData) {
	return super.oracleArgSupplier.getOracleAgent().getTablespaces(this.getPath());
    }

    /**
     * Builds entries like the tablespace node, but without a try. A non-String[] argument or any
     * other exception reaches the caller instead of yielding 0.
     */
    protected int createNodeSTOArray(Object[] data) {
	int rval = 0;
	String [] objects = (String []) data;
	if (objects != null) {
	    Vector subObjects = new Vector(objects.length);
	    OracleAgent agent = super.oracleArgSupplier.getOracleAgent();
	    for (int i = 0; i < objects.length; i++) {
		OracleBase sto = agent.createTablespace(objects[i]);
		if (sto != null) {
		    sto.setSelectable(this.isSelectable());
		    if (selectionState == 2)
			sto.setSelectionState(2);

		    VectorSorter.addSortedElementByKey(subObjects, sto, true, true);
		}
	    }

	    subObjects.trimToSize();
	    stoArray = new SelectableTableObject[subObjects.size()];
	    subObjects.copyInto(stoArray);

	    if (stoArray != null)
		rval = stoArray.length;
	    return rval;
	}

	return rval;
    }

    /**
     * The child gets state -1 and shares this group's oracleArgSupplier, so its datafile loads use
     * the same agent.
     */
    protected SelectableTreeNode createChildNode(SelectableTableObject sto) {
	SelectableTreeNode treeNode = null;
	//create the node
	treeNode = new BROracleTablespaceNode(sto.getDisplayName(),
				    -1,
				    argSupplier,
				    super.oracleArgSupplier);
	treeNode.setSelectable(sto.isSelectable());
	return treeNode;
    }


  protected TableHeader getTableHeader() {
	return tableHeader;
  }

}
