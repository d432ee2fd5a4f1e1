/*
 * Stand-in for the host's label that wraps its text over several lines.
 */
package vrts.common.utilities;

import javax.swing.JTextArea;
import javax.swing.UIManager;

public class MultilineLabel extends JTextArea {
    public MultilineLabel() {
        this("");
    }

    public MultilineLabel(String text) {
        this(text, 1, 40);
    }

    public MultilineLabel(String text, int rows, int columns) {
        super(text, rows, columns);
        setLineWrap(true);
        setWrapStyleWord(true);
        setEditable(false);
        setFocusable(false);
        setOpaque(false);
        setFont(UIManager.getFont("Label.font"));
    }
}
