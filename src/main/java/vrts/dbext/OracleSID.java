/*
 * Holds one Oracle instance's name, home, version, status, mode and parameter file, and exposes it
 * as a two-cell row of the object itself and its home. Each constructor fills a different subset
 * of the fields and passes the same fixed type value, 10110001, to OracleBase.
 */
package vrts.dbext;

public class OracleSID extends OracleBase {
    public String home;
    public String version;
    public Integer status;
    public Integer mode;
    public String dbInitParamFile = null;

    public OracleSID(String name, String home, String dbInitParamFile) {
        super(name, 10110001L);
        this.home = home;
        this.dbInitParamFile = dbInitParamFile;
    }

    public OracleSID(String name, String home, String dbInitParamFile, String version) {
        super(name, 10110001L);
        this.home = home;
        this.dbInitParamFile = dbInitParamFile;
        this.version = version;
    }

    public OracleSID(String name, String home, String version, Integer status, Integer mode) {
        super(name, 10110001L);
        this.home = home;
        this.version = version;
        this.status = status;
        this.mode = mode;
    }

    public OracleSID(String name, String home, String version, int status, int mode) {
        this(
                name, home, version, new Integer(status), new Integer(mode));
    }

    /**
     * Builds the row on the first call and caches it in rowObjs. The refresh flag is ignored, so a
     * later change to home does not show in the cached row unless rowObjs is set back to null.
     */
    public Object[] getRowObjects(boolean refresh) {
        if (super.rowObjs == null) {
            super.rowObjs = new Object[2];
            super.rowObjs[0] = this;
            super.rowObjs[1] = this.home;
        }

        return super.rowObjs;
    }
}
