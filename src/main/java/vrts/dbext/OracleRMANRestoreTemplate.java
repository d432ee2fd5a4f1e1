/*
 * Restore and recovery settings for an RMAN template: flags for restoring and recovering, an int
 * restore_limit, and date, SCN, log sequence and thread fields. It adds constants DATE_LIMIT,
 * SCN_LIMIT and LOG_SN_LIMIT.
 */
package vrts.dbext;

import java.util.Date;

public class OracleRMANRestoreTemplate extends OracleRMANTemplate {

    public boolean do_restore;
    public boolean do_recover;
    public int restore_limit;
    public Date restore_date;
    public String restore_scn;
    public String restore_log_sn;
    public String restore_thread;

    public static final int DATE_LIMIT = 0;
    public static final int SCN_LIMIT = 1;
    public static final int LOG_SN_LIMIT = 2;

    public OracleRMANRestoreTemplate() {
    }

}
