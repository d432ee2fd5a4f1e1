/*
 * Stand-in for the host's base dialog.
 */
package vrts.common.utilities;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;

public class CommonDialog extends JDialog {
    public CommonDialog(Window owner, boolean modal) {
        this(owner, "", modal);
    }

    public CommonDialog(Window owner, String title, boolean modal) {
        super(owner, title, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
    }

    public void setDefaultButton(JButton button) {
        getRootPane().setDefaultButton(button);
    }
}
