/*
 * Stand-in for the host's formatted wizard page: a LightWizardPanel with its own header image.
 */
package vrts.common.utilities;

import javax.swing.ImageIcon;

public class FormattedWizardPanel extends LightWizardPanel {
    public FormattedWizardPanel(int id, ImageIcon image, Object argSupplier, String title, String subtitle,
                                String description, String footer) {
        super(id, image, title, subtitle, description, footer);
    }
}
