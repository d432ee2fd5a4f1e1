/*
 * Top of the Oracle browse tree. It loads the list of SIDs, creates a BROracleSIDNode child for
 * each one, and opens the backup or restore wizard for the selected data. loadData and
 * createNodeSTOArray turn the server's SID names into rows, createChildNode builds the matching
 * tree nodes, and getSelectedObjects collects entries from each selected child. doBackup and
 * doRestore fill a template with the dataList plus the username, password and agent of the first
 * selected SID, then show a dialog that this node creates once and reuses. doUpdate reloads the
 * SIDs and merges them into the existing tree.
 */
package vrts.dbext;

import java.awt.Cursor;
import java.awt.Window;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;

import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.CommonTreeNode;
import vrts.common.utilities.SelectableTableObject;
import vrts.common.utilities.SelectableTreeNode;
import vrts.common.utilities.SwingTree;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.LoadInProgressMessage;
import vrts.nbu.admin.LoadInProgressWorker;
import vrts.nbu.client.JBP.BRTreeNode;
import vrts.nbu.client.JBP.BRTreeNodeArgSupplier;
import vrts.nbu.client.JBP.BackupActions;
import vrts.nbu.client.JBP.BaseTree;
import vrts.nbu.client.JBP.OVConfigurationDialog;
import vrts.nbu.client.JBP.RestoreActions;
import vrts.nbu.client.JBP.TableHeader;

public class BROracleRootNode
	extends BRTreeNode
	implements
	LocalizedConstants,
	BackupActions, RestoreActions
{
	protected BRTreeNodeArgSupplier argSupplier = null;
	protected static ImageIcon image = null;
	static TableHeader tableHeader = null;
	/**
	 * Created on the first doBackup and reused afterwards, so later calls show the same dialog
	 * object with a new template.
	 */
	OracleBackupWizardDlg backupDialog = null;
	OracleRestoreWizardDlg restoreDialog = null;
	private static final Cursor DEFAULT_CURSOR =
        Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    private static final Cursor WAIT_CURSOR =
        Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	private static final String ORACLE_ROOT_NODE_NAME = "Oracle";
	/**
	 * Maps SID display names to the rows present before a doUpdate. It is filled at the start of
	 * doUpdate and set back to null once startLoad returns.
	 */
	Hashtable existingNodes;

	static
	{
		try
		{
			BROracleRootNode.image = new ImageIcon(URL_GF_DEF_ORACLE_ICON);
		}
		catch (Exception e)
		{
		}

		tableHeader = new TableHeader(2);

		tableHeader.headers[0] = LAB_NAME;
		tableHeader.headers[1] = LAB_ORACLE_HOME;

		tableHeader.preferredSize[0] = 150;
		tableHeader.preferredSize[1] = 300;
	}

	public BROracleRootNode(
		String displayName,
		int selectionState,
		BRTreeNodeArgSupplier argSupplier
	)
	{
		super(displayName, selectionState, argSupplier);
		this.argSupplier = argSupplier;
		// The root is made not selectable at construction, so selection is held by its SID
		// children.
		this.setSelectable(false);
	}

	public ImageIcon getImage()
	{
		return (image);
	}

	public String getBackupType()
	{
		return (LAB_ORACLE);
	}

	protected String getFileSeparator()
	{
		return (":");
	}

	public void getSelectedObjects(
		java.util.Vector vector
	)
	{
		// Children in state 0 are skipped. Every other child's tree node appends its own entries,
		// so the vector collects the entries of all selected SIDs in stoArray order.
		if (this.selectionState != 0)
		{
			int i;

			for (i = 0; i < this.stoArray.length; i++)
			{
				if (this.stoArray[i].getSelectionState() != 0)
				{
					((BRTreeNode) (this.stoArray[i].getTreeNode())).getSelectedObjects(vector);
				}
			}
		}
	}

	public String doBackup(
		java.util.Vector dataList,
		int type
	)
	{
		UIArgumentSupplier uis = this.argSupplier.getOVConfigurationDialog().getUIArgumentSupplier();
		setWaitCursor(true);
		uis.showStatus(LOADING_ORACLE_BACKUP_WIZARD);
		if (backupDialog == null)
			backupDialog = new OracleBackupWizardDlg(uis);
		OracleRMANBackupTemplate tmpl = new OracleRMANBackupTemplate();
		tmpl.dataList = dataList;
		// Use the first SID that has a selection.
		BROracleSIDNode node = null;
		node = (BROracleSIDNode) getFirstChild();
		while (node != null)
		{
			if (node.getSelectionState() != 0)
			{
				tmpl.db_username = node.getUsername();
				tmpl.db_password = node.getPassword();
				break;
			}
			node = (BROracleSIDNode) node.getNextSibling();
		}
		tmpl.doingBackup = true;
		// The agent comes from the node the loop stopped on, so the loop's exit point decides
		// which SID the template targets.
		tmpl.agent = node.getOracleAgent();
		// Edit mode is turned off on the agent before the template reaches the dialog. The restore
		// path makes no such call.
		tmpl.agent.setEditMode(false);
		backupDialog.setTemplate(tmpl);
		uis.showStatus(RUNNING_ORACLE_BACKUP_WIZARD);
		// The wait cursor is cleared before setVisible is called.
		setWaitCursor(false);
		backupDialog.setVisible(true);
		return null;
	}


	public String doRestore(
		java.util.Vector dataList
	)
	{
		UIArgumentSupplier uis =
			argSupplier.getOVConfigurationDialog().getUIArgumentSupplier();
		setWaitCursor(true);
		uis.showStatus(LOADING_ORACLE_RECOVERY_WIZARD);
		if (restoreDialog == null)
			restoreDialog = new OracleRestoreWizardDlg(uis);
		OracleRMANRestoreTemplate tmpl = new OracleRMANRestoreTemplate();
		tmpl.dataList = dataList;
		// Use the first SID that has a selection.
		BROracleSIDNode node = null;
		node = (BROracleSIDNode) getFirstChild();
		while (node != null)
		{
			if (node.getSelectionState() != 0)
			{
				tmpl.db_username = node.getUsername();
				tmpl.db_password = node.getPassword();
				break;
			}
			node = (BROracleSIDNode) node.getNextSibling();
		}
		// Apart from the template class, doingBackup set to false is what sets this template apart
		// from the one doBackup builds.
		tmpl.doingBackup = false;
		tmpl.agent = node.getOracleAgent();
		restoreDialog.setTemplate(tmpl);
		uis.showStatus(RUNNING_ORACLE_RECOVERY_WIZARD);
		setWaitCursor(false);
		restoreDialog.setVisible(true);
		return null;
	}

	/**
	 * Builds the root name followed by the separator, which gives "Oracle:".
	 */
	public String getPath()
	{
		StringBuffer path = new StringBuffer();
		String fileSep = getFileSeparator();

		path.append(ORACLE_ROOT_NODE_NAME);
		path.append(fileSep);

		return (path.toString());
	}

	protected ServerRequestPacket loadData(
		String dirName,
		Object data
	)
	{
		// The root asks the static OracleAgent call for the SIDs under "Oracle:", passing the
		// dialog's UI argument supplier.
		return (OracleAgent.getSIDs(
			argSupplier.getOVConfigurationDialog().getUIArgumentSupplier(),
			getPath()));
	}

	protected int createNodeSTOArray(
		Object[] data
	)
	{
		// Names for which createSID returns null are dropped, and the rest keep the server's order
		// with no sorting. The array here is never null, so the return equals the number of SIDs
		// kept.
		String[] displayNames = (String[]) data;
		Vector v = new Vector(data.length);

		for (int i = 0; i < displayNames.length; i++)
		{
			OracleSID sid = OracleAgent.createSID(displayNames[i]);
			if (sid != null)
				v.addElement(sid);
		}
		v.trimToSize();

		this.stoArray = new SelectableTableObject[v.size()];
		v.copyInto(this.stoArray);
		return ((this.stoArray == null) ? 0 : this.stoArray.length);
	}

	protected TableHeader getTableHeader()
	{
		return tableHeader;
	}

	protected SelectableTreeNode createChildNode(SelectableTableObject sto)
	{
		// Each SID node starts in selection state -1 and gets only the general supplier; doUpdate
		// attaches the row with setSTO after this call.
		return new BROracleSIDNode(
				sto.getDisplayName(),
				-1,
				this.argSupplier);
	}

	public int getCumulativeState()
	{
		int returnValue = 0;

		// With no SIDs the state is 0, and the superclass is not consulted.
		if (this.stoArray.length > 0)
		{
			returnValue = super.getCumulativeState();
		}
		return returnValue;
	}


    public void setWaitCursor(boolean setCursor) {
		// Failures in getting the frame or setting its cursor are ignored, so a cursor problem
		// never stops a wizard from opening.
		try
		{
			Window frame = this.argSupplier.getGuiFrame();
			if(setCursor)
				frame.setCursor(WAIT_CURSOR);
			else
				frame.setCursor(DEFAULT_CURSOR);
		}
		catch (Exception e)
		{
		}
	}
/*
 Reloads the SID list and merges it into the tree, keeping the state of SIDs that are still present.
 */
	public boolean doUpdate()
	{
		// The map is built from the current rows, keyed by display name, and a later row replaces
		// an earlier one with the same name. A null stoArray before the first load throws inside
		// the try and leaves the map empty.
		this.existingNodes = new Hashtable();
		boolean updated = false;
		LoadInProgressMessage lipm =
			new LoadInProgressMessage(this.argSupplier.getGuiFrame(), true, true);
		try
		{
			for (int i = 0; i < this.stoArray.length; i++)
			{
				existingNodes.put(stoArray[i].getDisplayName(), stoArray[i]);
			}
		}
		catch (Exception e)
		{
		}
		OVConfigurationDialog ovcd = argSupplier.getOVConfigurationDialog();
		// Local worker passed to LoadInProgressMessage. loadData fills srp from the root's
		// loadData, and interrupted marks the load as stopped and reconnects the background
		// server. finished merges the result only when the load was not interrupted and a packet
		// arrived.
		class UpdateWorker
			implements LoadInProgressWorker
		{
			BROracleRootNode nodeToUpdate;
			boolean loadInterrupted = false;
			OVConfigurationDialog m_ovcd;
			String m_directory;
			Object[] data;
			ServerRequestPacket srp;
			boolean successful = false;

			public UpdateWorker(OVConfigurationDialog ovcd, String dir)
			{
				m_ovcd = ovcd;
				m_directory = dir;
			}


			public void loadData(String path, Object dataParam)
			{
				srp = nodeToUpdate.loadData(path, dataParam);
			}

			public void interrupted()
			{
				loadInterrupted = true;
				m_ovcd.connectToBackgroundServer();
			}

			public void finished()
			{
				if ((loadInterrupted == false) && (srp != null))
				{
					boolean foundSelected = false;
					successful = true;
					// createNodeSTOArray replaces stoArray with fresh rows, so from here the old
					// rows can be reached only through existingNodes.
					nodeToUpdate.createNodeSTOArray(srp.dataFromServer);
					SelectableTableObject[] newSTOs =
						nodeToUpdate.getNodeSTOArray();
					SelectableTreeNode lastChild =
						(SelectableTreeNode) nodeToUpdate.getFirstChild();
					boolean sort = true;
					SwingTree tree = argSupplier.getTree();
					SelectableTableObject existingSTO;
					int i, j;
					int insertMethod;

					//first check if any existing node that is still reported is selected
					Enumeration en = existingNodes.elements();
					// foundSelected becomes true if any old row with a nonzero state is still in
					// the new list. SIDs added below are then made not selectable, while matched
					// SIDs keep their previous flag.
					while (en.hasMoreElements())
					{
						SelectableTableObject sto =
							(SelectableTableObject) en.nextElement();
						if (sto.getSelectionState() != 0)
						{
							for (j = 0; j < newSTOs.length; j++)
							{
								if (sto
									.getDisplayName()
									.equals(newSTOs[j].getDisplayName()))
								{
									foundSelected = true;
									break;
								}
							}
						}
					}
					// add the new nodes to the tree and carry over the state of the existing ones
					for (i = 0; i < newSTOs.length; i++)
					{
						existingSTO =
							(SelectableTableObject) existingNodes.get(newSTOs[i].getDisplayName());
						if (existingSTO == null)
						{
							//create the node and add it to the tree
							try
							{
								BROracleSIDNode newTreeNode =
									(BROracleSIDNode) nodeToUpdate.createChildNode(newSTOs[i]);
								newTreeNode.setSTO(newSTOs[i]);

								newSTOs[i].setSelectable(!foundSelected);
								newTreeNode.setSelectable(!foundSelected);
								newSTOs[i].setTreeNode(newTreeNode);
								//insert relative to the last handled child
								if (lastChild != null)
								{
									// A new node goes after the last handled child with method 1,
									// or before it when its name sorts lower. For example, DEV
									// compared to a handled child ORCL gives a negative result, so
									// INSERT_BEFORE is used. With no child yet, the node is added
									// under the root.
									insertMethod = 1;
									if (sort)
									{
										if ((newSTOs[i]
											.getDisplayName()
											.compareTo(((CommonTreeNode) lastChild).getText()))
											< 0)
											insertMethod = SwingTree.INSERT_BEFORE;
									}
									tree.insert(
										newTreeNode,
										(CommonTreeNode) lastChild,
										insertMethod);
								}
								else
									tree.add(nodeToUpdate, newTreeNode);
								// The child loader is registered once the node is in the tree. A
								// failure anywhere in this block is swallowed, and that SID is
								// left without a completed tree node.
								newTreeNode.registerChildNodeLoader(
									argSupplier.getTreePanel(),
									argSupplier.getTree(),
									false);
								lastChild = newTreeNode;
							}
							catch (Exception e)
							{
							};
						}
						else
						{
							//SelectableTableObject is same as previous;
							SelectableTreeNode sn =
								existingSTO.getTreeNode();
							newSTOs[i].setTreeNode(sn);
							lastChild = sn;

							BROracleSIDNode sidNode =
								(BROracleSIDNode) sn;
							sidNode.setSTO(newSTOs[i]);
							// The matched node is reused and its selection state is copied to the
							// new row. Its name is then removed from the map, so only SIDs missing
							// from the new list remain there.
							newSTOs[i].setSelectionState(existingSTO.getSelectionState());
							//it is selectable either if it has previous selectable or nothing is selected at all
							newSTOs[i].setSelectable(
								existingSTO.isSelectable() || (!foundSelected));
							sidNode.setSelectable(
								existingSTO.isSelectable()
									|| (!foundSelected));
							existingNodes.remove(newSTOs[i].getDisplayName());
						}
					}
					// updateNode and updateButtons run before the vanished SIDs are removed. Each
					// leftover map entry is cleaned up and taken out of the tree.
					nodeToUpdate.updateNode();
					argSupplier.getTreePanel().updateButtons();
					// cleanup the leftover existing nodes
					en = existingNodes.elements();
					while (en.hasMoreElements())
					{
						BRTreeNode sn =
							(BROracleSIDNode)
								((SelectableTableObject) en.nextElement()).getTreeNode();
						sn.cleanup();
						tree.remove(sn);
					}
				}
			}

		}
		// end UpdateWorker
		UpdateWorker worker = new UpdateWorker(ovcd, this.getPath());
		worker.nodeToUpdate = this;
		lipm.startLoad(ovcd.getClient(), null, worker);
		// the mapping does not matter any more.
		this.existingNodes = null;

		// After startLoad returns, loaded is set only for status 0. Status 227 shows the no-files
		// dialog, and any other status shows the error message built from the packet. An
		// interrupted load, or one with no packet, returns false and shows no dialog.
		if ((worker.loadInterrupted == false) && (worker.srp != null))
		{
			if (worker.srp.statusCode == 0)
			{
				this.loaded = true;
				updated = true;
			}
			else
			{
				//Display an error message to the user
				BaseTree tree = this.argSupplier.getTreePanel();
				if (worker.srp.statusCode == 227)
				{
					tree.showNoFilesDialog();
				}
				else
					tree.showErrorDlg(tree.getErrorMessage(worker.srp));
			}
		}
		return updated;
	}
}
