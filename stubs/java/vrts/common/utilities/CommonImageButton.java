/*
 * Stand-in for the host's push button.
 */
package vrts.common.utilities;

import javax.swing.JButton;

public class CommonImageButton extends JButton {
    public CommonImageButton(String text) {
        super(text);
    }
}
