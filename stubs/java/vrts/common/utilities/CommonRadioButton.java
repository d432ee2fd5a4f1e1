/*
 * Stand-in for the host's radio button.
 */
package vrts.common.utilities;

import javax.swing.JRadioButton;

public class CommonRadioButton extends JRadioButton {
    public CommonRadioButton(String text) {
        super(text);
    }

    public CommonRadioButton(String text, boolean selected) {
        super(text, selected);
    }
}
