package vrts.dbext;

/**
 * This is a class to represent a data file
 */
public class OracleDatafile extends OracleBase
{
   public Long size;
   public String tableSpace;
   public String status;
    
   public OracleDatafile( String file_name, Long size, String tableSpace, String status )
   {
	   super(file_name, 110001L );
	   this.size = size;
	   this.tableSpace = tableSpace;
	   this.status = status;
   }

   /**
    * Convenience overload that boxes a primitive size.
    */
   public OracleDatafile( String file_name, long size, String tableSpace, String status)
   {
	   this(file_name, new Long(size), tableSpace, status);
   }

   /**
   * Returns the rows necessary to display this object in columns.  Override
   * this method to provide the objects/or strings contining the data to be displayed
   */
   public Object[] getRowObjects( boolean update )
   {
      // Built on the first call and reused afterwards. The update flag is not consulted, so later
      // field changes never reach the cached row.
      if ( super.rowObjs == null )
      {
	rowObjs = new Object[4] ;
	rowObjs[0] = this ;
	rowObjs[1] = size ;
	rowObjs[2] = tableSpace;
	rowObjs[3] = status;
      }
      return rowObjs ;
   }
    /**
     * determines whether this object contains others objects
     */
    public boolean isContainer()
    {
      return false;
    }
   
}
