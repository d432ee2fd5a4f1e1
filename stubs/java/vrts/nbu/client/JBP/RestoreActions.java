/*
 * Stand-in for the host's interface of a tree node that can start a restore of its selection.
 */
package vrts.nbu.client.JBP;

import java.util.Vector;

public interface RestoreActions {
    String doRestore(Vector dataList);
}
