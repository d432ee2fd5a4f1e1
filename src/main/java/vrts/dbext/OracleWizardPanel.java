/*
 * Base class for the Oracle wizard pages, which passes the Oracle image and titles to the common
 * formatted wizard panel. Subclasses register their number spinners with addToSpinnersVector as
 * they build their fields, then call processSpinnersVector when the page is checked. That check
 * collects every spinner that is out of range, shows their texts in one warning dialog and reports
 * whether the page may continue. Navigation checks default to true and no help topic is supplied.
 */
package vrts.dbext;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;

import vrts.common.utilities.FormattedWizardPanel;
import vrts.common.utilities.HelpTopicInfo;
import vrts.common.utilities.MultiLineAttentionDlg;
import vrts.common.utilities.Util;

/*
 * Abstract Oracle base class - Oracle wizard panels extend this class
 */
public abstract class OracleWizardPanel extends FormattedWizardPanel implements LocalizedConstants, OracleHelpConstants {
    final static int minimumWidth = 550;
    final static int INDENT = 10;
    final static int TOP_MARGIN = 20;
    final static int BOTTOM_MARGIN = 20;

    boolean relayout = true;
    JLabel header = null;
    Component firstFocus = null;

    /**
     * Created on first registration, so it stays null for pages with no spinners.
     */
    protected Vector spinners_ = null;
    

    public OracleWizardPanel(int panel, OracleWizardPanelArgSupplier pass, String windowTitle, String panelTitle) {
        // Null next and finish texts are passed through to the wider constructor.
        this(panel, pass, windowTitle, panelTitle, null, null);
    }

    public OracleWizardPanel(int panel, OracleWizardPanelArgSupplier pass, String windowTitle, String panelTitle, String nextButtonText, String finishButtonText) {
        super(panel, Util.getImage(ORACLE_IMAGE_URL), pass, windowTitle, panelTitle, nextButtonText, finishButtonText);
    }

    /**
     * Both navigation checks allow movement by default.
     */
    boolean canShowNext() {
        return true;
    }

    boolean canGoBack() {
        return true;
    }

    protected void addToSpinnersVector(DatabaseNumberSpinner newSpinner) {
        if (spinners_ == null) {
            spinners_ = new Vector();
        }
        spinners_.addElement(newSpinner);
    }

    /**
     * Returns true when no spinner has been registered. Otherwise it checks every spinner, and one
     * warning dialog lists all the bad ones at once.
     */
    protected boolean processSpinnersVector() {
        boolean dataValid = true;

        if (spinners_ != null) {
            Vector badData = new Vector(); 

            boolean goodInput;
            boolean blankSpinner;
            boolean allowsBlank;
            DatabaseNumberSpinner spinner;
            Enumeration enumeration = spinners_.elements();
            while (enumeration.hasMoreElements()) {
                spinner = (DatabaseNumberSpinner)enumeration.nextElement();

                goodInput = spinner.isInRange();
                blankSpinner = spinner.isBlank();
                allowsBlank = spinner.getAllowBlank();

                // A spinner fails when it is out of range, unless it is blank and allows blank
                // input; a blank spinner that does not allow blank input fails.
                if (!goodInput && (!(blankSpinner && allowsBlank))) {
                    badData.addElement(spinner.getText());
                    dataValid = false;
                }
            }

            if (!dataValid) {
                String msgButtons[] = new String[1];
                msgButtons[0] = vrts.LocalizedConstants.BT_OK;
                // The explanation line goes first, so the dialog shows it followed by each bad
                // spinner's text in registration order.
                badData.insertElementAt(FIELDS_OUT_OF_RANGE_MSG, 0);
                String msgLines[] = new String[badData.size()];
                badData.copyInto(msgLines);
                MultiLineAttentionDlg warn = new MultiLineAttentionDlg(Util.getDialog(this), Util.getImage(vrts.LocalizedConstants.URL_GF_warning),
                                                                       msgLines, 
                                                                       msgButtons, 
                                                                       DATA_OUT_OF_RANGE_TITLE);
                warn.setDefaultButton(0);
                // The dialog is created with the panel's dialog as owner and waits for OK if that
                // window is modal, but the result is always false here.
                warn.setVisible(true);
            }

        }

        return dataValid;
    }


    /**
     * Returns null, so these pages supply no help topic unless a subclass overrides this.
     */
    public HelpTopicInfo getHelpTopicInfo() {
        return null;
    }
}
