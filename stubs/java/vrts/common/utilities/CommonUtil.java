/*
 * Stand-in for the host's event thread helper.
 */
package vrts.common.utilities;

import javax.swing.SwingUtilities;

public class CommonUtil {
    public static void invokeLater(Runnable r) {
        SwingUtilities.invokeLater(r);
    }
}
