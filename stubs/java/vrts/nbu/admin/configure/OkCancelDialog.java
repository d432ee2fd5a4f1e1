/*
 * Stand-in for the host's modal dialog with a centre component above OK and Cancel buttons; the
 * subclass listens to the buttons.
 */
package vrts.nbu.admin.configure;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;

import javax.swing.JPanel;

import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;

public class OkCancelDialog extends CommonDialog {
    protected CommonImageButton okButton = new CommonImageButton(vrts.LocalizedConstants.BT_OK);
    protected CommonImageButton cancelButton = new CommonImageButton(vrts.LocalizedConstants.BT_Cancel);

    public OkCancelDialog(Dialog parent) {
        super(parent, true);
        getContentPane().setLayout(new BorderLayout());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
    }

    public void setCenterComponent(JPanel panel) {
        getContentPane().add(panel, BorderLayout.CENTER);
    }
}
