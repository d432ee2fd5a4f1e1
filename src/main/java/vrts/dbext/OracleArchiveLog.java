package vrts.dbext;

/** This encapsulates an archive log
 * for an Oracle restore.
 *
 * @group Oracle Agent
 */
public class OracleArchiveLog extends OracleBase {

    // instance data

    /**
     * The From Date
     */
    public Long fromDate;
    /**
     * The Until Date
     */
    public Long untilDate;
    /**
     * The log's size
     */
    public Long size;
    
    public OracleArchiveLog(String name, Long fromDate, Long untilDate, Long size) {
        super(name, 110003L);
        this.fromDate = fromDate;
        this.untilDate = untilDate;
        this.size = size;
    }
    
    public OracleArchiveLog(String name, long fromDate, long untilDate, long size) {
        // Boxes the primitive values for the other constructor.
        this(name, new Long(fromDate), new Long(untilDate), new Long(size));
    }

    /**
     * Returns the row objects for this log.
     */
    public Object[] getRowObjects(boolean detailed_dir_view) {
        // Built once and cached, so later changes to the dates or size are not reflected;
        // detailed_dir_view is ignored.
        if (rowObjs == null) {
            rowObjs = new Object[4];
            // Column order: the log itself, from date, until date, size.
            rowObjs[0] = this;
            rowObjs[1] = fromDate;
            rowObjs[2] = untilDate;
            rowObjs[3] = size;
        }
        return rowObjs;
    }

    public boolean isContainer() {
        return false;
    }

}
