/*
 * Stand-in for the host's utilities: message formatting, images, the window that owns a
 * component, and the help viewer, which here shows the topic's name.
 */
package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.net.URL;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class Util {
    public static String format(String pattern, Object... args) {
        return MessageFormat.format(pattern, args);
    }

    public static ImageIcon getImage(URL url) {
        return url == null ? null : new ImageIcon(url);
    }

    public static Window getWindow(Component c) {
        return c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
    }

    public static Dialog getDialog(Component c) {
        for (Component p = c; p != null; p = p.getParent()) {
            if (p instanceof Dialog) {
                return (Dialog) p;
            }
        }
        return null;
    }

    public static Frame getFrame(Component c) {
        for (Component p = c; p != null; p = p.getParent()) {
            if (p instanceof Frame) {
                return (Frame) p;
            }
        }
        return null;
    }

    /** Opens a modeless window titled Help whose one label is the topic's name. */
    public static void showHelpTopic(int helpSet, String helpTopic, boolean hideContent, Window owner) {
        JDialog help = new JDialog(owner, "Help", Dialog.ModalityType.MODELESS);
        JLabel topic = new JLabel(helpTopic);
        topic.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        help.getContentPane().add(topic, BorderLayout.CENTER);
        help.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        help.pack();
        help.setLocationRelativeTo(owner);
        help.setVisible(true);
    }
}
