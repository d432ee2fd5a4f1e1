/*
 * Stand-in for the host's line border that is drawn in the focus colour while a given component
 * has the focus.
 */
package vrts.common.utilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.UIManager;
import javax.swing.border.LineBorder;

public class FocusedLineBorder extends LineBorder {
    private final Component focusOwner;

    public FocusedLineBorder(Color color, Component bordered, Component focusOwner) {
        this(color, 1, bordered, focusOwner);
    }

    public FocusedLineBorder(Color color, int thickness, Component bordered, Component focusOwner) {
        super(color, thickness);
        this.focusOwner = focusOwner;
        focusOwner.addFocusListener(new java.awt.event.FocusListener() {
            public void focusGained(java.awt.event.FocusEvent e) { bordered.repaint(); }
            public void focusLost(java.awt.event.FocusEvent e) { bordered.repaint(); }
        });
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color saved = lineColor;
        if (focusOwner != null && focusOwner.hasFocus()) {
            lineColor = UIManager.getColor("Focus.color") != null ? UIManager.getColor("Focus.color") : Color.blue;
        }
        super.paintBorder(c, g, x, y, width, height);
        lineColor = saved;
    }
}
