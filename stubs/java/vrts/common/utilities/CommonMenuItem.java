/*
 * Stand-in for the host's menu item with an optional icon.
 */
package vrts.common.utilities;

import java.net.URL;

import javax.swing.JMenuItem;

public class CommonMenuItem extends JMenuItem {
    public CommonMenuItem(String text, URL iconUrl) {
        super(text, Util.getImage(iconUrl));
    }
}
