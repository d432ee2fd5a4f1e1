/*
 * Represents a tablespace by name, size and status with fixed type value 10110004, exposed as a
 * three-cell row that is built on the first getRowObjects call and then cached.
 */
package vrts.dbext;

public class OracleTablespace extends OracleBase
{
  Long   size;
  String status;


  public OracleTablespace( String name, Long size, String status ) {
    super( name, 10110004l );
    this.size   = size;
    this.status = status;
  }


  public OracleTablespace( String name, long size, String status ) {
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
}
