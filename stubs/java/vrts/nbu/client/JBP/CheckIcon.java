/*
 * Part of the host stand-in: the check box drawn in front of tree nodes and table rows, empty for
 * state 0, a square for 1 (some), a tick for 2 (all), grey when not selectable.
 */
package vrts.nbu.client.JBP;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

class CheckIcon implements Icon {
    static final int SIZE = 14;
    int state;
    boolean selectable;

    CheckIcon(int state, boolean selectable) {
        this.state = state;
        this.selectable = selectable;
    }

    public int getIconWidth() { return SIZE; }
    public int getIconHeight() { return SIZE; }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setColor(selectable ? Color.white : Color.lightGray);
        g.fillRect(x, y, SIZE - 2, SIZE - 2);
        g.setColor(selectable ? Color.black : Color.gray);
        g.drawRect(x, y, SIZE - 2, SIZE - 2);
        if (state == 1) {
            g.fillRect(x + 3, y + 3, SIZE - 7, SIZE - 7);
        } else if (state == 2) {
            g.drawLine(x + 2, y + 6, x + 5, y + 9);
            g.drawLine(x + 5, y + 9, x + 10, y + 2);
        }
    }
}
