/*
 * Stand-in for the host's formatted wizard; it behaves as LightWizard.
 */
package vrts.common.utilities;

import java.awt.Frame;

import javax.swing.ImageIcon;

public class FormattedWizard extends LightWizard {
    public FormattedWizard(Frame owner, boolean modal, ImageIcon commonImage, int numPanels, int width, int height,
                           boolean showHelp, String title) {
        super(owner, modal, commonImage, numPanels, width, height, showHelp, title);
    }
}
