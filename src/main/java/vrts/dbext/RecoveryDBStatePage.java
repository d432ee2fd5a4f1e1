/*
 * Collects whether the database should be shut down before and started up after the restore,
 * whether to reset logs, and which parameter file to use, and writes these choices into the
 * restore template's agent as user values. The constructor builds the controls through the nested
 * panel, which stores them back into this page's fields, so listeners can only be attached
 * afterwards. initialize seeds the controls on first display, and getNextArgument turns their
 * state into agent keys. itemStateChanged keeps the parameter-file field and the reset-logs box
 * enabled in line with the two command checkboxes and the template's do_recover flag.
 */
package vrts.dbext;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.HelpTopicInfo;
import vrts.common.utilities.MultilineCheckBox;
import vrts.common.utilities.MultilineLabel;

class RecoveryDBStatePage extends OracleWizardPanel implements LocalizedConstants, ItemListener {

    JCheckBox offlineCmdsCB = null;
    JCheckBox onlineCmdsCB = null;
    JCheckBox resetLogsCB = null;
    CommonLabel paramFileLB = null;
    CommonTextField paramFileTF = null;
    OracleRMANRestoreTemplate oracleTemplate = null;

    public RecoveryDBStatePage(OracleWizardPanelArgSupplier argSupplier) {
        super(7, argSupplier, DATABASE_STATE_HEADER, DATABASE_STATE_SUBHEADER);
        // The nested panel's constructor assigns offlineCmdsCB, onlineCmdsCB and the other
        // controls, so the listener registrations below must follow it or they would dereference
        // null.
        JComponent body = new InternalRecoveryDBStatePage(this);
        offlineCmdsCB.addItemListener(this);
        onlineCmdsCB.addItemListener(this);
        body.setBorder(new EmptyBorder(ORACLE_PANEL_GAP));
        setBody(body);
    }

    public boolean isBusy() {
        return false;
    }

    public void cleanup() {
    }

    /**
     * Always moves to panel 8, whatever the checkboxes hold.
     */
    public int getNextPanel() {
        return 8;
    }

    public void initialize(Object arg) {
        oracleTemplate = (OracleRMANRestoreTemplate)arg;
        OracleAgent oracleAgent = oracleTemplate.agent;
        // Defaults are applied only on the first display, so returning to this page keeps the
        // user's earlier choices. The parameter file falls back to the agent's init file when the
        // ora_pfile value is empty.
        if (firstTimeShown) {
            firstTimeShown = false;
            offlineCmdsCB.setSelected(false);
            onlineCmdsCB.setSelected(false);
            resetLogsCB.setSelected(false);
            String pfile = oracleAgent.getValue("ora_pfile");
            if (pfile.length() == 0)
                pfile = oracleAgent.getORAInitFile();
            paramFileTF.setText(pfile);
        }
        // Recomputed on every display because do_recover is set by the options page and may have
        // changed since this page was last shown.
        resetLogsCB.setEnabled(onlineCmdsCB.isSelected() && oracleTemplate.do_recover);
    }

    public Object getNextArgument() {
        OracleAgent oracleAgent = oracleTemplate.agent;
        // True when either command checkbox is selected, the same rule itemStateChanged uses to
        // enable the parameter-file field.
        boolean wantPfile = !offlineCmdsCB.isSelected() && !onlineCmdsCB.isSelected() ? false : true;
        // Both optional keys are cleared first so a value written on an earlier pass does not
        // linger when its condition no longer holds, while shutdown and startup are always written
        // as 1 or 0. For example, offline checked and online unchecked gives shutdown=1,
        // startup=0, no reset_logs, and ora_pfile set to the trimmed field text.
        oracleAgent.clearUserValue("reset_logs");
        oracleAgent.clearUserValue("ora_pfile");
        oracleAgent.setUserValue("shutdown", offlineCmdsCB.isSelected() ? "1" : "0");
        oracleAgent.setUserValue("startup", onlineCmdsCB.isSelected() ? "1" : "0");
        // Uses the same condition that enables resetLogsCB, so a box left selected while disabled
        // writes nothing.
        if(onlineCmdsCB.isSelected() && oracleTemplate.do_recover)
        {
            if(resetLogsCB.isSelected()) {
                oracleAgent.setUserValue("reset_logs", "1");
            } else {
                oracleAgent.setUserValue("reset_logs","0");
            }
        }

        if(wantPfile == true)
        {
            oracleAgent.setUserValue("ora_pfile", paramFileTF.getText().trim());
        }
        return oracleTemplate;
    }

    /**
     * Built on the first request and reused after that.
     */
    HelpTopicInfo myHelp = null;
    public HelpTopicInfo getHelpTopicInfo() {
        if (myHelp == null)
            myHelp = new HelpTopicInfo(10,
                                            "IDD_RS7_DB_STATE", true);
        return myHelp;
    }

    /**
     * Either command checkbox enables the parameter-file label and field; reset logs additionally
     * needs startup selected and recovery requested on the template.
     */
    public void itemStateChanged(ItemEvent e) { 
        boolean enab = offlineCmdsCB.isSelected() || onlineCmdsCB.isSelected();
        paramFileLB.setEnabled(enab);
        paramFileTF.setEnabled(enab);
        resetLogsCB.setEnabled(onlineCmdsCB.isSelected() && oracleTemplate.do_recover);
    }

    /**
     * Lays the controls out in a single column and creates them straight into the outer page's
     * fields. The parameter-file label and field and the reset-logs box start disabled until an
     * item event or initialize enables them.
     */
    private static class InternalRecoveryDBStatePage extends JPanel {

        private final RecoveryDBStatePage page;

        public InternalRecoveryDBStatePage(RecoveryDBStatePage page) {
            this.page = page;

            GridBagLayout gridBagLayout = new GridBagLayout();
            setLayout(gridBagLayout);
            GridBagConstraints c = new GridBagConstraints();
            
            MultilineLabel descriptionLabel = new MultilineLabel(RECOVERY_DB_STATE_DESC);
            c.gridx = 0;
            c.weightx = 1.0;
            c.anchor = GridBagConstraints.NORTHWEST;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.insets = new Insets(0, 10, 20, 10);
            gridBagLayout.setConstraints(descriptionLabel, c);
            add(descriptionLabel);
            
            page.offlineCmdsCB = new MultilineCheckBox(RECOVER_OFFLINE_CB);
            c.insets = new Insets(0, 10, 0, 10);
            gridBagLayout.setConstraints(page.offlineCmdsCB, c);
            add(page.offlineCmdsCB);
            
            page.onlineCmdsCB = new MultilineCheckBox(RECOVER_ONLINE_CB);
            gridBagLayout.setConstraints(page.onlineCmdsCB, c);
            add(page.onlineCmdsCB);

            page.resetLogsCB = new MultilineCheckBox(RESET_LOGS_CB);
            page.resetLogsCB.setEnabled(false);
            // The larger left inset (30 against 10) sets the reset-logs box under the startup
            // option it depends on.
            c.insets = new Insets(0, 30, 0, 10);
            gridBagLayout.setConstraints(page.resetLogsCB, c);
            add(page.resetLogsCB);

            page.paramFileLB = new CommonLabel(DB_PARAM_FILE_LABEL);
            page.paramFileLB.setEnabled(false);
            c.insets = new Insets(20, 10, 0, 10);
            gridBagLayout.setConstraints(page.paramFileLB, c);
            add(page.paramFileLB);
            
            page.paramFileTF = new CommonTextField();
            page.paramFileLB.setLabelFor(page.paramFileTF);
            page.paramFileTF.setEnabled(false);
            // weighty on this last row takes the extra vertical space, so with the NORTHWEST
            // anchor the controls stay packed at the top.
            c.weighty = 1.0;
            c.insets = new Insets(0, 10, 0, 10);
            gridBagLayout.setConstraints(page.paramFileTF, c);
            add(page.paramFileTF);
            
        }

    }
    
}
