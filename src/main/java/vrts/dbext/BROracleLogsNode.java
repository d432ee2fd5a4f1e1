/*
 * Lists an Oracle instance's archive logs as rows under a browse tree node and turns the selection
 * into either an obj_type entry or a date range set on the shared OracleAgent. loadData requests
 * the logs at this node's path, createNodeSTOArray builds rows from the returned names, and
 * getSelectedObjects reads those rows back as OracleArchiveLog. The static header has four
 * columns, and the two date columns use the table's date renderer.
 */
package vrts.dbext;

import java.util.Vector;

import javax.swing.ImageIcon;

import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.SelectableTableObject;
import vrts.common.utilities.VectorSorter;
import vrts.nbu.client.JBP.BRTreeNodeArgSupplier;
import vrts.nbu.client.JBP.BaseTable;
import vrts.nbu.client.JBP.TableHeader;

public class BROracleLogsNode
	extends BROracleNode
{
	static TableHeader	tableHeader = null;

	static
	{
		try
		{
			BROracleLogsNode.image = new ImageIcon(LocalizedConstants.URL_GF_DEF_ORACLE_ICON);
		}
		catch (Exception e)
		{
		}

		tableHeader = new TableHeader(4);

		tableHeader.headers[0] = LocalizedConstants.LAB_NAME;
		tableHeader.headers[1] = LocalizedConstants.LAB_FROM_DATE;
		tableHeader.headers[2] = LocalizedConstants.LAB_UNTIL_DATE;
		tableHeader.headers[3] = LocalizedConstants.LAB_SIZE;

		tableHeader.renderers[1] = BaseTable.getDateRenderer();
		tableHeader.renderers[2] = BaseTable.getDateRenderer();

		tableHeader.preferredSize[0] = 150;
		tableHeader.preferredSize[1] = 120;
		tableHeader.preferredSize[2] = 120;
		tableHeader.preferredSize[3] = 120;
	}

	public BROracleLogsNode(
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
		if (this.selectionState == 2)
		{
			vector.addElement("obj_type=\"" + getNodeName() + "\"");
			return;
		}

		// In state 1 nothing goes into the vector. Instead the agent is told to use a range
		// running from the earliest fromDate to the latest untilDate among rows in state 2.
		// Selected logs spanning 100–200 and 50–300 give from 50 and until 300.
		if (this.selectionState == 1)
		{
			OracleAgent agent = this.oracleArgSupplier.getOracleAgent();
			// Any real date beats these starting values, so if no row is in state 2 the agent gets
			// Long.MAX_VALUE as from and Long.MIN_VALUE as until.
			long from = Long.MAX_VALUE;
			long to = Long.MIN_VALUE;
			agent.setUseRangeOfLogs(true);
			// stoArray must already have been built by createNodeSTOArray before this runs in
			// state 1.
			for (int i = 0; i < this.stoArray.length; i++)
			{
				if (this.stoArray[i].getSelectionState() == 2)
				{
					OracleArchiveLog log = (OracleArchiveLog) this.stoArray[i];
					if (log.fromDate < from)
					{
						from = log.fromDate;
					}
					if (log.untilDate > to)
					{
						to = log.untilDate;
					}
				}
			}
			agent.setFromDate(from);
			agent.setUntilDate(to);
		}
	}

	protected ServerRequestPacket loadData(
		String displayName,
		Object data
	)
	{
		return (this.oracleArgSupplier.getOracleAgent().getArchiveLogs(getPath()));
	}

	protected int createNodeSTOArray(
		Object[] data
	)
	{
		int count = 0;

		// No exception is caught here, so a non-String[] argument or a failing agent call reaches
		// the caller. Names for which createArchiveLogData returns null are skipped.
		String[] displayNames = (String[]) data;
		if (displayNames != null)
		{
			Vector v = new Vector(displayNames.length);

			OracleAgent agent = this.oracleArgSupplier.getOracleAgent();
			for (int i = 0; i < displayNames.length; i++)
			{
				OracleBase log = agent.createArchiveLogData(displayNames[i]);

				if (log != null)
				{
					log.setSelectable(this.isSelectable());

					if (this.selectionState == 2)
					{
						log.setSelectionState(2);
					}

					VectorSorter.addSortedElementByKey(v, log, true, true);
				}
			}

			v.trimToSize();

			this.stoArray = new SelectableTableObject[v.size()];
			v.copyInto(this.stoArray);
			count = this.stoArray.length;
		}

		return (count);
	}

	protected TableHeader getTableHeader()
	{
		return tableHeader;
	}
}
