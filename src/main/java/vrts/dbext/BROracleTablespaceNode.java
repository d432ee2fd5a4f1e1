/*
 * Represents one tablespace under a SID's tablespaces node. It loads its datafiles through the
 * agent reached via oracleArgSupplier and keeps them sorted by key. Only datafiles in state 2 are
 * reported, each as a datafile entry.
 */
package vrts.dbext;

import java.util.Vector;

import javax.swing.ImageIcon;

import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.SelectableTableObject;
import vrts.common.utilities.VectorSorter;
import vrts.nbu.client.JBP.BRTreeNodeArgSupplier;
import vrts.nbu.client.JBP.TableHeader;

public class BROracleTablespaceNode extends BROracleNode {
    protected BRTreeNodeArgSupplier argSupplier = null;
    protected static ImageIcon image = null;
    static TableHeader tableHeader = null;
    static {
	try {
            // If the icon fails to load, image stays null and the header setup below still runs.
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



    public BROracleTablespaceNode(String name,
			      int selectionState,
			      BRTreeNodeArgSupplier argSupplier,
			      OracleNodeArgSupplier oracleArgSupplier) {
	super(name, selectionState, argSupplier, oracleArgSupplier);
    }

    public ImageIcon getImage() {
	return image;
    }

    /**
     * Only children in state 2 are listed, for example datafile="/u01/users01.dbf". Nothing is
     * added while this node is unselected.
     */
    public void getSelectedObjects(Vector v) {
	if (selectionState != 0) {
	    if (stoArray != null) {
		for (int i = 0; i < stoArray.length; i++) {
		   if (stoArray[i].getSelectionState() == 2)
			v.addElement("datafile=\"" + stoArray[i].getDisplayName() + "\"");
		}
	    }
	}
    }

    protected ServerRequestPacket loadData(String topNodeName, Object topNodeData) {
	// The tree path identifies the tablespace, and the two arguments are unused.
	return super.oracleArgSupplier.getOracleAgent().getTablespaceData(this.getPath());
    }

    /**
     * Strings for which the agent returns null are skipped. State 2 is copied to every child.
     * Returns the entry count, or 0 on null data or any exception.
     */
    protected int createNodeSTOArray(Object[] data) {
	int rval = 0;
	try {
	    String [] objects = (String []) data;
	    if (objects != null) {
		Vector subObjects = new Vector(objects.length);
		OracleAgent agent = super.oracleArgSupplier.getOracleAgent();
		for (int i = 0; i < objects.length; i++) {
		    OracleBase sto = agent.createTablespaceData(objects[i]);
		    if (sto != null) {
			sto.setSelectable(this.isSelectable());
			if (selectionState == 2)
			    sto.setSelectionState(2);

			//sort it...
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
	} catch (Exception e) {
	}

	return rval;
    }

  protected TableHeader getTableHeader() {
	return tableHeader;
  }


}
