/*
 * Carries the same name, size and status as a three-cell cached row, but with type value 110002.
 */
package vrts.dbext;

public class OracleTablespaceData extends OracleBase
{
  Long   size;
  String status;

  public OracleTablespaceData( String name, Long size, String status) {
    super( name, 110002l);
    this.size   = size;
    this.status = status;
  }


  public OracleTablespaceData( String name, long size, String status) {
    this( name, new Long(size), status );
  }


  public Object[] getRowObjects(boolean refresh) {
    if( rowObjs == null ) {
      rowObjs = new Object[3];
      rowObjs[0] = this;
      rowObjs[1] = size;
      rowObjs[2] = status;
    }

    return rowObjs;
  }


  /**
   * Always answers false.
   */
  public boolean isContainer() {
    return false;
  }
}
