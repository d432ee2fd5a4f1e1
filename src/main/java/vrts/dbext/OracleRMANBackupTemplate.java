package vrts.dbext;

/**
 * Adds nothing to OracleRMANTemplate; the subclass type alone marks a backup template.
 */
public class OracleRMANBackupTemplate extends OracleRMANTemplate {

    public OracleRMANBackupTemplate() {
    }
    // Any Backup Template specific fields go here
}
