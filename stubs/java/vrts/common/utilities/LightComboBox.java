/*
 * Stand-in for the host's combo box.
 */
package vrts.common.utilities;

import javax.swing.JComboBox;

public class LightComboBox extends JComboBox {
}
