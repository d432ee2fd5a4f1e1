/*
 * Abstract holder of settings shared by the RMAN templates: naming, save and run flags, the agent
 * that serves requests, a data list and database credentials. It has public fields only and no
 * logic.
 */
package vrts.dbext;

import java.util.Vector;

public abstract class OracleRMANTemplate {

    public boolean run_immediately;
    public boolean save_template;
    public String internal_template_name;
    public String template_name;
    public String template_descriptor;
    public String backup_username;

    public boolean doingBackup = true;
    public OracleAgent agent = null;
    public Vector dataList;

    public String db_username;
    public String db_password;

    public OracleRMANTemplate() {
    }

}
