/*
 * Stand-in for the host's plain text field; the plug-in only imports it.
 */
package vrts.common.utilities;

public class DefaultTextField extends javax.swing.JTextField {
}
