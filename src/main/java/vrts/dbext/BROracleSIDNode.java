/*
 * Represents one Oracle SID in the backup and restore tree. Before the inherited loadNode runs,
 * loadNode makes sure it has working credentials. The inherited load then fetches children through
 * loadData and createNodeSTOArray, and createChildNode turns each object into a tablespaces,
 * datafiles or logs node. Credentials are first taken from the server request used to log in, then
 * asked for through a login dialog until the agent answers with status 0 or the user cancels.
 * Children reach the single OracleAgent and the accepted username and password through the
 * OracleNodeArgSupplier methods.
 */
package vrts.dbext;

import java.awt.Cursor;
import java.awt.Window;
import java.util.Vector;

import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.SelectableTableObject;
import vrts.common.utilities.SelectableTreeNode;
import vrts.nbu.client.JBP.BRTreeNode;
import vrts.nbu.client.JBP.BRTreeNodeArgSupplier;
import vrts.nbu.client.JBP.RestoreTree;
import vrts.nbu.client.JBP.TableHeader;

public class BROracleSIDNode extends BROracleNode
    implements OracleNodeArgSupplier {
    /**
     * Both stay null until a credential pair has produced a status 0 load. A rejected dialog entry
     * sets both back to null, so if the user then cancels, the next loadNode starts again with the
     * login credentials.
     */
    String username = null;
    String password = null;
    private OracleLoginDlg loginDlg = null;
    private OracleAgent agent = null;
    /**
     * Makes loadNode ignore a second call while a load is still running. It is cleared at the end
     * even when an exception was caught.
     */
    private boolean busy = false;
    private static final Cursor WAIT_CURSOR = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    private static final Cursor DEFAULT_CURSOR = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    static TableHeader tableHeader = null;

    static {
	tableHeader = new TableHeader(1);
	tableHeader.headers[0] = LocalizedConstants.LAB_NAME;
	tableHeader.preferredSize[0] = 150;
    }

    public BROracleSIDNode(String displayName, int selectionState, BRTreeNodeArgSupplier argSupplier) {
	super (displayName, selectionState, argSupplier, null);
	// The agent starts with empty credentials, and loadNode sets them before any data is
	// requested. Browsing mode follows whether the tree panel is a RestoreTree.
	agent = new OracleAgent (argSupplier.getOVConfigurationDialog().getUIArgumentSupplier(),
				 argSupplier.getOVConfigurationDialog(), "", "");
	agent.setBrowsingForRestore(argSupplier.getTreePanel() instanceof RestoreTree);
    }

    public void loadNode() {
	//ignore calls while a load is in progress
	if (busy) return;
	busy = true;

	try {
		boolean success = true;
		boolean keepTrying = true;

		// Once a pair has worked, later loads go straight to the inherited load.
		if (username == null || password == null) {
		    success = false;
		    //first try the userid/password used for logging in
		    ServerRequest sr = argSupplier.getOVConfigurationDialog().getUIArgumentSupplier().getServerRequest();
		    agent.setUsernamePassword(sr.getUser(), sr.getPassword());

		    //try to get some data
		    setWaitCursor(true);
		    // A status 0 answer to this probe means the login credentials also work for the
		    // database, so they are kept and no dialog is shown.
		    ServerRequestPacket srp = loadData("", "");
		    setWaitCursor(false);

		    if (srp.statusCode == 0) {
		    	username = sr.getUser();
		    	password = sr.getPassword();
		    	keepTrying = false;
		    	success = true;
		    }
		
		    // Loops until a load succeeds or the dialog closes with anything but OK. A failed
		    // attempt shows the server's error message, clears the stored credentials and blanks
		    // the dialog fields before the dialog is shown again.
		    while (keepTrying) {
				//create login dialog if necessary
				if (loginDlg == null)
				    loginDlg = new OracleLoginDlg(argSupplier.getGuiFrame(), username, password);
		
				//show the login dialog
				loginDlg.setVisible(true);
		
				//user cancelled?
				if (loginDlg.result != OracleLoginDlg.OK) {
				    keepTrying = false;
				} else {
				    //retry with the entered user name and password
				    username = loginDlg.getUserName();
				    password = loginDlg.getPassword();
				    agent.setUsernamePassword(username, password);
		
				    setWaitCursor(true);
				    srp = loadData("", "");
				    setWaitCursor(false);
		
				    if (srp.statusCode == 0) {
					success = true;
					keepTrying = false;
				    } else {
				        AttentionDialog.showMessageDialog(argSupplier.getGuiFrame(), srp.errorMessage, "", 0);
			
				        username = null;
				        password = null;
				        loginDlg.setUserName("");
				        loginDlg.setPassword("");
				    }
				}
		    }
		}
		// success is false only when the dialog was cancelled without a working pair. In that case
		// the selection moves back to the parent instead of showing this SID's children.
		if (success) {
		    //call the super
		    super.loadNode();
		} else {
		    //select the parent (oracle host node)
		    argSupplier.getTree().selectNode(this.getParent());
		}
	} catch (Exception e) {
	    // An exception from loadData skips the setWaitCursor(false) calls that follow it, so the
	    // cursor is reset here.
	    setWaitCursor(false);
    }

	busy = false;
    }


    public void setNodeImage(int image) {
	super.setNodeImage(image);

        // While this node has any selection, every sibling SID and its subtree are made
        // unselectable, and returning to state 0 makes them selectable again. The cast assumes
        // every sibling is a BROracleSIDNode.
        BRTreeNode parentNode = (BRTreeNode) this.getParent();

	if (parentNode != null) {
	    BROracleSIDNode child = (BROracleSIDNode) parentNode.getFirstChild();
	    while (child != null) {
		if (child != this) {
		    child.propagateSelectableDownwards(selectionState == 0);
		    child.sto.setSelectable((selectionState == 0 ? true : false));
		}
		child = (BROracleSIDNode) child.getNextSibling();
	    }

	   // Images are refreshed only when the parent's children are listed in the table.
	   if (parentNode.getInTable())
		argSupplier.getTable().updateImages();
	}
    }

    /**
     * Rebuilds a null agent with the same empty credentials and restore mode as the constructor.
     */
    public OracleAgent getOracleAgent() {
	if (agent == null) {
	    agent = new OracleAgent (argSupplier.getOVConfigurationDialog().getUIArgumentSupplier(),
				 argSupplier.getOVConfigurationDialog(), "", "");
	    agent.setBrowsingForRestore(argSupplier.getTreePanel() instanceof RestoreTree);
	}

	return agent;
    }

    public String getUsername() {
	return username;
    }

    public String getPassword() {
	return password;
    }


    /**
     * An unselected SID adds nothing. For SID PROD in state 2 the result is oracle_sid="PROD",
     * then oracle_home and oracle_version entries, then obj_type="database". For any other nonzero
     * state, each child with a nonzero state appends its own entries instead. As side effects, it
     * turns off the range-of-logs option and gives the SID's init parameter file to the agent.
     */
    public void getSelectedObjects(Vector v) {
	if (selectionState != 0) {
		agent.setUseRangeOfLogs(false);
	    v.addElement("oracle_sid=\"" + this.getText() + "\"");

	    OracleSID sid = (OracleSID) this.sto;
	    v.addElement("oracle_home=\"" + sid.home + "\"");
	    v.addElement("oracle_version=\"" + sid.version + "\"");
	    agent.setORAInitFile(sid.dbInitParamFile);

	    if (selectionState == 2) {
	      v.addElement("obj_type=\"database\"");
	    } else {
			if (stoArray != null) {
			    for (int i = 0; i < stoArray.length; i++) {
				if (stoArray[i].getSelectionState() != 0) {
				    BRTreeNode node = (BRTreeNode) stoArray[i].getTreeNode();
				    node.getSelectedObjects(v);
				}
			    }
			}
	    }
	}
    }

    protected SelectableTreeNode createChildNode(SelectableTableObject sto) {
	String displayName = sto.getDisplayName();
	SelectableTreeNode treeNode = null;
	OracleBase sidData = (OracleSIDData) sto;


	// The object type code picks the child class. Each child gets state -1 and this node as its
	// OracleNodeArgSupplier, which gives it the shared agent and credentials.
	if (sidData.objectType == 10110004L)
	    treeNode = new BROracleTablespacesNode(displayName,
				    -1,
				    argSupplier,
				    this);
	else if (sidData.objectType == 10110003L)
	    treeNode = new BROracleDatafilesNode(displayName,
					   -1,
					   argSupplier,
					   this);
	else if (sidData.objectType == 10110005L)
	    treeNode = new BROracleLogsNode(displayName,
					   -1,
					   argSupplier,
					   this);

	treeNode.setSelectable(sto.isSelectable());
	return treeNode;
    }

    /**
     * Both arguments are ignored, and the tree path alone tells the agent what to fetch.
     */
    protected ServerRequestPacket loadData(String topNodeName, Object topNodeData) {
	return agent.getSIDData(this.getPath());
    }

    /**
     * Strings for which the agent returns null are dropped, and the server's order is kept without
     * sorting. Each entry inherits selectability, and a state of 2, from this node. Returns the
     * number built, or 0 on null data or any exception.
     */
    protected int createNodeSTOArray(Object[] data) {
	int rval = 0;
	try {
	    String [] objects = (String []) data;
	    if (objects != null) {
		Vector subObjects = new Vector(objects.length);
		for (int i = 0; i < objects.length; i++) {
		    OracleBase sto = agent.createSIDData(objects[i]);
		    if (sto != null) {
			sto.setSelectable(this.isSelectable());
			if (selectionState == 2)
			    sto.setSelectionState(2);
			subObjects.add(sto);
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

  /**
   * Any exception while setting the cursor, such as from a null frame, is swallowed.
   */
  private void setWaitCursor(boolean waiting) {
        try {
            Window frame = argSupplier.getGuiFrame();
            if (waiting)
                frame.setCursor(WAIT_CURSOR);
            else
                frame.setCursor(DEFAULT_CURSOR);
        }
        catch (Exception exception) {
        }
    }


}
