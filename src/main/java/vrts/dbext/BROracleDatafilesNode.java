/*
 * Lists an Oracle instance's datafiles as rows under a browse tree node and turns the user's
 * selection into entries for a request. loadData asks the shared OracleAgent for the datafiles at
 * this node's path, createNodeSTOArray turns the returned names into rows stored in stoArray, and
 * getSelectedObjects later reads that array. The static block builds a four-column header that all
 * instances share.
 */
package vrts.dbext;

import java.util.Vector;

import javax.swing.ImageIcon;

import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.SelectableTableObject;
import vrts.common.utilities.VectorSorter;
import vrts.nbu.client.JBP.BRTreeNodeArgSupplier;
import vrts.nbu.client.JBP.TableHeader;

public class BROracleDatafilesNode
	extends BROracleNode
{
	static TableHeader	tableHeader = null;

	static
	{
		try
		{
			// image is the static field inherited from BROracleNode, so this sets the one icon
			// that all Oracle node classes share; if the icon cannot be built, the exception is
			// ignored and the earlier value stays.
			BROracleDatafilesNode.image = new ImageIcon(LocalizedConstants.URL_GF_DEF_ORACLE_ICON);
		}
		catch (Exception e)
		{
		}

		tableHeader = new TableHeader(4);

		tableHeader.headers[0] = LocalizedConstants.LAB_NAME;
		tableHeader.headers[1] = LocalizedConstants.LAB_SIZE;
		tableHeader.headers[2] = LocalizedConstants.LAB_TABLESPACES;
		tableHeader.headers[3] = LocalizedConstants.LAB_STATUS;

		tableHeader.preferredSize[0] = 150;
		tableHeader.preferredSize[1] = 100;
		tableHeader.preferredSize[2] = 150;
		tableHeader.preferredSize[3] = 100;
	}

	public BROracleDatafilesNode(
		String displayName,
		int selectionState,
		BRTreeNodeArgSupplier argSupplier,
		OracleNodeArgSupplier oracleArgSupplier
	)
	{
		super(displayName,
			selectionState, argSupplier, oracleArgSupplier);
	}

	public ImageIcon getImage()
	{
		return (BROracleNode.image);
	}

	public void getSelectedObjects(
		java.util.Vector vector
	)
	{
		// State 0 adds nothing. State 2 reports the whole node as one obj_type entry, and any
		// other nonzero state lists each row whose own state is 2.
		if (this.selectionState != 0)
		{
			if (this.selectionState == 2)
			{
				vector.addElement("obj_type=\"" + getNodeName() + "\"");
				return;
			}

			if (this.stoArray != null)
			{
				for (int i = 0; i < this.stoArray.length; i++)
				{
					if (this.stoArray[i].getSelectionState() == 2)
					{
						vector.addElement("datafile=\"" + this.stoArray[i].getDisplayName() + "\"");
					}
				}
			}
		}
	}

	protected ServerRequestPacket loadData(
		String displayName,
		Object data
	)
	{
		return (this.oracleArgSupplier.getOracleAgent().getDatafiles(getPath()));
	}

	protected int createNodeSTOArray(
		Object[] data
	)
	{
		int count = 0;

		try
		{
			// A ClassCastException or any other failure is swallowed and 0 is returned, leaving
			// stoArray unchanged if the failure came before the new array is assigned.
			String[] displayNames = (String[]) data;
			if (displayNames != null)
			{
				Vector v = new Vector(displayNames.length);

				OracleAgent agent = this.oracleArgSupplier.getOracleAgent();
				for (int i = 0; i < displayNames.length; i++)
				{
					OracleBase datafileData = agent.createDatafileData(displayNames[i]);

					if (datafileData != null)
					{
						datafileData.setSelectable(this.isSelectable());

						if (this.selectionState == 2)
						{
							datafileData.setSelectionState(2);
						}

						VectorSorter.addSortedElementByKey(v, datafileData, true, true);
					}
				}

				v.trimToSize();

				this.stoArray = new SelectableTableObject[v.size()];
				v.copyInto(this.stoArray);
				// Names for which createDatafileData returns null are dropped, so five names with
				// one null give four rows and a return of 4.
				count = this.stoArray.length;
			}
		}
		catch (Exception e)
		{
		}
		return (count);
	}

	protected TableHeader getTableHeader()
	{
		return tableHeader;
	}
}
