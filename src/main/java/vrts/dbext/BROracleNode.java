/*
 * Base tree node for the Oracle browse hierarchy. It holds the two argument suppliers that
 * subclasses use to reach the tree, the table and the OracleAgent, plus one icon shared by all
 * Oracle nodes. By default it stores the server data directly as the row array.
 * propagateSelectableDownwards pushes a selectable flag through the rows and their child nodes,
 * then updates this node and the views.
 */
package vrts.dbext;

import javax.swing.ImageIcon;

import vrts.common.utilities.SelectableTableObject;
import vrts.nbu.client.JBP.BRTreeNode;
import vrts.nbu.client.JBP.BRTreeNodeArgSupplier;

public class BROracleNode
	extends BRTreeNode
	implements LocalizedConstants
{
	protected BRTreeNodeArgSupplier argSupplier = null;
	protected OracleNodeArgSupplier oracleArgSupplier = null;
	protected static ImageIcon image = null;

	static
	{
		try
		{
			BROracleNode.image = new ImageIcon(URL_GF_DEF_ORACLE_ICON);
		}
		catch (Exception e)
		{
		}
	}

	public BROracleNode(
		String displayName,
		int selectionState,
		BRTreeNodeArgSupplier argSupplier,
		OracleNodeArgSupplier oracleArgSupplier
	)
	{
		super(displayName, selectionState, argSupplier);
		this.argSupplier = argSupplier;
		this.oracleArgSupplier = oracleArgSupplier;
	}

	public ImageIcon getImage()
	{
		return (image);
	}

	public void propagateSelectableDownwards(
		boolean selectable
	)
	{
		int i;

		// Children are handled before this node's own flag changes because the test compares
		// against isSelectable(). Setting the flag first would make the test fail and skip the
		// subtree. When the flag already matches, nothing recurses.
		if ((this.stoArray != null) &&
			(this.isSelectable() != selectable))
		{
			for (i = 0; i < this.stoArray.length; i++)
			{
				this.stoArray[i].setSelectable(selectable);

				BROracleNode child =
					(BROracleNode) this.stoArray[i].getTreeNode();

				if (child != null)
				{
					child.propagateSelectableDownwards(selectable);
				}
			}
		}

		if (this.isSelectable() != selectable)
		{
			this.setSelectable(selectable);
			this.argSupplier.getTree().notifyNodeChanged(this);
		}

		// The table images are refreshed whenever this node is shown in the table, even when no
		// flag changed.
		if (this.inTable == true)
		{
			this.argSupplier.getTable().updateImages();
		}
	}

	protected String getFileSeparator()
	{
		return (":");
	}

	/**
		Store the given data as this node's selectable table objects.
	*/
	protected int createNodeSTOArray(
		Object[] data
	)
	{
		this.stoArray = (SelectableTableObject[]) data;
		// A null array leaves stoArray null and returns 0.
		return ((this.stoArray == null) ? 0 : this.stoArray.length);
	}
}
