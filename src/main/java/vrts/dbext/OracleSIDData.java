/*
 * Wraps a name with a type value the caller picks, as a one-cell row holding only the object,
 * built once and cached.
 */
package vrts.dbext;

public class OracleSIDData extends OracleBase {
    public OracleSIDData(String name, long type) {
        super(name, type);
    }

    public Object[] getRowObjects(boolean refresh) {
        if (super.rowObjs == null) {
            super.rowObjs = new Object[1];
            super.rowObjs[0] = this;
        }

        return super.rowObjs;
    }
}
