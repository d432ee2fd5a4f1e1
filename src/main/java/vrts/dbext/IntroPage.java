/*
 * Builds the opening wizard page, which shows a welcome label and two or three message labels
 * chosen by whether the wizard is backing up or restoring. The page passes 0 and the intro footer
 * constant to its superclass and installs the label panel as its body. It reports 1 as the next
 * panel and -1 as the previous one. The template given to initialize is held unchanged and handed
 * on by getNextArgument, so initialize must run before the page advances.
 */
package vrts.dbext;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import vrts.common.utilities.FormattedWizardPanel;
import vrts.common.utilities.MultilineLabel;

/**
*
* This class is used to display a welcome message to the user at the start
* of the wizard.
*/
class IntroPage extends OracleWizardPanel implements LocalizedConstants {
    //just the footer, header is this class can be null
    OracleRMANTemplate oracleTemplate = null;
    boolean doingBackup = true;
    public IntroPage(OracleWizardPanelArgSupplier ap, boolean isBackup) {

        super(0, ap, null, null, null, LocalizedConstants.INTRO_FOOTER);
        // The body gets the negation of isBackup, so a false isBackup selects the restore labels
        // and adds the third message row.
        setBody( new InternalIntroPage(this, !isBackup) );
        doingBackup = isBackup;

    } //end public IntroPage

    public boolean isBusy() {
        return (false);
    }

    public void cleanup() {
    }

    public int getNextPanel() {
        return (1);
    }
    public int getPreviousPanel() {
        return (-1);
    }

    public void initialize( Object arg) {

        oracleTemplate = (OracleRMANTemplate) arg;
    }

    public boolean helpPageAvailableHere() {
        return (false);
    }

    public Object getNextArgument() {

        return oracleTemplate;
    }
    /**
     * Lays the labels out in a single GridBagLayout column. One constraints object is reused for
     * every row, so later rows keep the horizontal fill, full width weight, northwest anchor and
     * 20-pixel bottom inset set for the welcome row; only gridy and weighty change.
     */
    private static class InternalIntroPage extends JPanel   {
        private final IntroPage owner;
        MultilineLabel welcome = null;
        MultilineLabel message1 = null;
        MultilineLabel message2 = null;
        MultilineLabel message3 = null;
        public InternalIntroPage(IntroPage owner, boolean isRestore) {
            this.owner = owner;

            GridBagLayout g = new GridBagLayout();

            setLayout(g);

            if (isRestore) {
                welcome = new MultilineLabel(LocalizedConstants.RESTORE_INTRO_WELCOME_LABEL,
                    1, 30);
            } else {
                welcome = new MultilineLabel(LocalizedConstants.BACKUP_INTRO_WELCOME_LABEL,
                    1, 30);
            }

            GridBagConstraints c = new GridBagConstraints();
            //start at top left
            c.gridx = 0;
            c.gridy = 0;
            c.weightx = 1.0;
            c.anchor = c.NORTHWEST;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.insets = new Insets(0,0,20,0);
            g.setConstraints(welcome, c);

            add(welcome);

            if (isRestore) {
                message1 = new MultilineLabel(LocalizedConstants.RESTORE_INTRO_MESSAGE1_LABEL,
                    1, 30);
            } else {
                message1 = new MultilineLabel(LocalizedConstants.BACKUP_INTRO_MESSAGE1_LABEL,
                    1, 30);
            }

            c.gridy = 1;
            g.setConstraints(message1, c);
            add(message1);

            if (isRestore) {
                message2 = new MultilineLabel(LocalizedConstants.RESTORE_INTRO_MESSAGE2_LABEL,
                    1, 30);
            } else {
                message2 = new MultilineLabel(LocalizedConstants.BACKUP_INTRO_MESSAGE2_LABEL,
                    1, 30);
            }

            c.gridy = 2;
            // Only in backup mode is this the last row, so only then does it take the vertical
            // weight and soak up spare height, keeping the rows above pressed to the top.
            if (!isRestore)
            {
                //both 1,2 stack at top
                c.weighty = 1.0;
            }
            g.setConstraints(message2, c);

            add(message2);

            if (isRestore) {
                message3 = new MultilineLabel(LocalizedConstants.RESTORE_INTRO_MESSAGE3_LABEL,
                    1, 30);
                //allow this one to grow to pick up slack if there is any
                c.gridy = 3;
                // In restore mode this row, not message2, takes the spare height; message2 keeps
                // weighty 0 because it was left unset above.
                c.weighty = 1.0;
                g.setConstraints(message3, c);
                add(message3);

            }
        }
    }

}
