/*
 * Stand-in for the host's check box whose text may take several lines.
 */
package vrts.common.utilities;

import javax.swing.JCheckBox;

public class MultilineCheckBox extends JCheckBox {
    public MultilineCheckBox(String text) {
        super("<html>" + text + "</html>");
    }
}
