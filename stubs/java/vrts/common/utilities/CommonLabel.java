/*
 * Stand-in for the host's label.
 */
package vrts.common.utilities;

import javax.swing.JLabel;

public class CommonLabel extends JLabel {
    public CommonLabel() {
        super();
    }

    public CommonLabel(String text) {
        super(text);
    }
}
