/*
 * Stand-in for the host's interface of a tree node that can start a backup of its selection.
 */
package vrts.nbu.client.JBP;

import java.util.Vector;

public interface BackupActions {
    String doBackup(Vector dataList, int type);
}
