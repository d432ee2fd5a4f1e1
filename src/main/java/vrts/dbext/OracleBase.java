/*
 * Base type for Oracle objects shown in selectable trees and tables: it holds a display name,
 * icon, selection state, object type and tree node, plus a collation key for sorting by name in
 * the default locale. A shared Collator and a default icon are set up once when the class loads.
 * Each constructor call derives the key from the given name and takes the default icon. Subclasses
 * supply table columns by filling rowObjs and overriding getRowObjects and isContainer.
 */
package vrts.dbext;

import java.text.CollationKey;
import java.text.Collator;

import javax.swing.ImageIcon;

import vrts.common.utilities.RowHandle;
import vrts.common.utilities.SelectableTableObject;
import vrts.common.utilities.SelectableTreeNode;
import vrts.nbu.client.JBP.BRTreeNode;

public class OracleBase  implements SelectableTableObject , LocalizedConstants
{
    public boolean selectable = true;
    public int selectionState = 0;
    public String displayName;
    public ImageIcon image=null;
    public long objectType = -1;
    /**
     * Loaded once in the static block; if loading throws, it stays null and new objects start with
     * no icon.
     */
    private static ImageIcon defaultImage = null;
    protected Object[] rowObjs = null ;
    public BRTreeNode treeNode = null;

    /**
     * Computed from the name passed to the constructor; CollationKey.compareTo on two keys gives
     * their locale order.
     */
    protected CollationKey colKey;
    protected static final Collator collator;
    
    static 
    {	
	collator = Collator.getInstance();
	try {	
		defaultImage = new ImageIcon(URL_GF_DEF_ORACLE_ICON);
	}catch ( Exception e) { 
	}
    }

    /**
     * Constructor for OracleBase.
     * @param displayName
     */
    public OracleBase(String displayName, long objectType )
    {
	    super();
	    this.displayName = displayName;	
	    colKey = collator.getCollationKey(this.displayName);
	    image = defaultImage;
	    this.objectType = objectType;
    }

    public int getSelectionState() 
    { 
	return selectionState;
    }

    public void setSelectionState(int state)
    { 
	// When selectable is false the call is ignored and the state keeps its last value.
	if ( selectable )
	    selectionState = state;
    }

    public ImageIcon getImage() 
    { 
	    return image; 
    }

    public void setImage(ImageIcon image) 
    { 
	    this.image = image; 
    }

    public boolean isSelectable()
    {
	    return selectable;
    }

    public void setSelectable(boolean b)
    {
	    selectable = b;
    }

    public String getDisplayName() 
    {
	    return displayName;
    }

    public void setDisplayName(String displayName) 
    {
	    this.displayName = displayName;
    }

    public SelectableTreeNode getTreeNode()
    {
	return treeNode;
    }

    public void setTreeNode(SelectableTreeNode n)
    {
	// A node that is not a BRTreeNode makes this cast throw ClassCastException.
	this.treeNode = (BRTreeNode)n ;
    }

    /**
     * updateData is ignored here; the result stays null unless a subclass fills rowObjs.
     */
    public Object[] getRowObjects(boolean updateData) 
    {
	    return rowObjs;
    }    

    /**
     * determines whether this object contains others objects
     */
    public boolean isContainer()
    {
	    return true;
    }

    /**
     * returns a string representation of the object.  This string is commonly
     * used to describe this object.
     */
    public String toString() {
	    return displayName;
    }
    
    public CollationKey getKey()  { return colKey; }

    public RowHandle getRowHandle() { return null ; }
    public void setRowHandle(RowHandle rh) {   };	

    /**
     * getFirst and getNext let the object be walked as a one-item list: first gives itself, next
     * gives null.
     */
    public  SelectableTableObject getFirst ()  { return this ;} 
    public  SelectableTableObject getNext ()   { return null ;}
}
