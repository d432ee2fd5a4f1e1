/*
 * Lets the user choose whether to restore, recover, or both, along with per-step options and the
 * number of parallel streams. It records the choices both as agent user values and as do_restore
 * and do_recover flags on the restore template. The nested panel creates every control into this
 * page's fields and registers the page as item listener for the two main checkboxes last, after
 * all dependent controls exist. initialize seeds defaults and resets the template's restore limit
 * and point-in-time strings on first display, getNextArgument clears and rewrites the agent keys,
 * and getNextPanel picks the next page from the same two checkboxes, with NEXT disabled while
 * neither is selected.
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
import javax.swing.border.TitledBorder;

import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.HelpTopicInfo;

class RecoveryOptionsPage extends OracleWizardPanel implements LocalizedConstants, ItemListener {

    OracleRMANRestoreTemplate oracleTemplate = null;
    JCheckBox doRestoreCB = null;
    JCheckBox doRecoverCB = null;
    JCheckBox omitforRestoreCB = null;
    JCheckBox omitforRecoverCB = null;
    JCheckBox suppressCB = null;
    JCheckBox deleteCB = null;
    CommonLabel parallelStreamsLB = null;
    /**
     * Registered in the page's spinners vector so canShowNext validates it.
     */
    DatabaseNumberSpinner parallelStreamsNS = null;
    CommonLabel bsIdLB = null;
    CommonTextField bsIdTF = null;

    public RecoveryOptionsPage(OracleWizardPanelArgSupplier argSupplier) {
        super(3, argSupplier, RECOVERY_OPTIONS_HEADER, RECOVERY_OPTIONS_SUBHEADER);
        JComponent body = new InternalRecoveryOptionsPage(this);
        body.setBorder(new EmptyBorder(ORACLE_PANEL_GAP));
        setBody(body);
    }

    public boolean isBusy() {
        return false;
    }

    public void cleanup() {
    }

    /**
     * Restore takes precedence: both checked gives 5, only recover gives 6, and neither gives 7, a
     * case in which initialize and itemStateChanged have disabled NEXT.
     */
    public int getNextPanel() {
        int nextPanel;

        if (doRestoreCB.isSelected())
            nextPanel = 5;
        else if (doRecoverCB.isSelected())
            nextPanel = 6;
        else
            nextPanel = 7;

        return nextPanel;
    }

    public void initialize(Object arg) {
        oracleTemplate = (OracleRMANRestoreTemplate)arg;
        // Defaults apply only once so returning to the page keeps earlier choices. Both main
        // checkboxes are already constructed selected, so setting them true here fires no item
        // event on the first display.
        if (firstTimeShown) {
            firstTimeShown = false;
            doRestoreCB.setSelected(true);
            doRecoverCB.setSelected(true);
            omitforRestoreCB.setSelected(false);
            omitforRecoverCB.setSelected(false);
            suppressCB.setSelected(false);
            deleteCB.setSelected(false);
            parallelStreamsNS.setValue(1);
            bsIdTF.setText(""); 
            // reset oracle template values:
            oracleTemplate.restore_limit = -1;
            oracleTemplate.restore_scn = "";
            oracleTemplate.restore_log_sn = "";
            oracleTemplate.restore_thread = "";
        }
        // enable or disable stuff here:
        setEnabled(NEXT, doRestoreCB.isSelected() || doRecoverCB.isSelected());
    }

    public Object getNextArgument() {
        OracleAgent oracleAgent = oracleTemplate.agent;
        // first, clear the existing value...
        oracleAgent.clearUserValue("restore");
        oracleAgent.clearUserValue("restore_omit_readonly");
        oracleAgent.clearUserValue("num_channels");
        oracleAgent.clearUserValue("bk_set_id");
        oracleAgent.clearUserValue("recover");
        oracleAgent.clearUserValue("recover_omit_readonly");
        oracleAgent.clearUserValue("incr_only");
        oracleAgent.clearUserValue("delete_alogs");
        // now set what we want...
        if (doRestoreCB.isSelected()) {
            oracleAgent.setUserValue("restore", "1");
            oracleAgent.setUserValue("restore_omit_readonly", omitforRestoreCB.isSelected() ? "1" : "0");
            // Written even when the field is blank, as an empty trimmed string.
            oracleAgent.setUserValue("bk_set_id", bsIdTF.getText().trim());
        } else {
            oracleAgent.setUserValue("restore", "0");
        }
        if (doRecoverCB.isSelected()) {
            oracleAgent.setUserValue("recover", "1");
            oracleAgent.setUserValue("recover_omit_readonly", omitforRecoverCB.isSelected() ? "1" : "0");
            oracleAgent.setUserValue("incr_only", suppressCB.isSelected() ? "1" : "0");
            oracleAgent.setUserValue("delete_alogs", deleteCB.isSelected() ? "1" : "0");
        } else {
            oracleAgent.setUserValue("recover", "0");
        }
        // Written whichever steps are selected, taking the spinner value checked by canShowNext.
        oracleAgent.setUserValue("num_channels", String.valueOf(parallelStreamsNS.getValue()));
        // this one is for the template:
        oracleTemplate.do_restore = doRestoreCB.isSelected();
        oracleTemplate.do_recover = doRecoverCB.isSelected();
        
        return oracleTemplate;
    }

    HelpTopicInfo myHelp = null;
    public HelpTopicInfo getHelpTopicInfo() {
        if (myHelp == null)
            myHelp = new HelpTopicInfo(10,
                                            "IDD_RS4_RECOV_OPTS", true);
        return myHelp;
    }

    /**
     * Delegates to processSpinnersVector, which checks the spinners added through
     * addToSpinnersVector, here parallelStreamsNS.
     */
    boolean canShowNext() {
        return processSpinnersVector();
    }

    /**
     * Only doRestoreCB and doRecoverCB carry this listener, so any item other than doRestoreCB is
     * treated as doRecoverCB. The new selection state enables or disables that step's options, and
     * NEXT follows whether at least one step remains selected.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getItem() == doRestoreCB)
            enableRestoreFields(e.getStateChange() == ItemEvent.SELECTED);
        else
            enableRecoverFields(e.getStateChange() == ItemEvent.SELECTED);
        setEnabled(NEXT, doRestoreCB.isSelected() || doRecoverCB.isSelected());
    }

    private void enableRestoreFields(boolean enable) {
        omitforRestoreCB.setEnabled(enable);
        bsIdLB.setEnabled(enable);
        bsIdTF.setEnabled(enable);
    }

    private void enableRecoverFields(boolean enable) {
        omitforRecoverCB.setEnabled(enable);
        suppressCB.setEnabled(enable);
        deleteCB.setEnabled(enable);
    }

    /**
     * Builds a two-column grid: the main checkboxes and their titled option panels stack in column
     * 0, the panels spanning both columns, and the stream-count label and spinner share the last
     * row.
     */
    private static class InternalRecoveryOptionsPage extends JPanel {

        private final RecoveryOptionsPage page;

        public InternalRecoveryOptionsPage(RecoveryOptionsPage page) {
            this.page = page;

            GridBagLayout gridBagLayout = new GridBagLayout();
            setLayout(gridBagLayout);
            GridBagConstraints c = new GridBagConstraints();
            
            page.doRestoreCB = new JCheckBox(RESTORE_CB, true);
            c.gridx = 0;
            c.weightx = 1.0;
            c.anchor = GridBagConstraints.NORTHWEST;
            gridBagLayout.setConstraints(page.doRestoreCB, c);
            add(page.doRestoreCB);
            
            JPanel restoreOptionsPanel = new JPanel();
            restoreOptionsPanel.setBorder(new TitledBorder(RESTORE_OPTIONS_TITLE));
            c.gridwidth = 2;
            c.fill = GridBagConstraints.HORIZONTAL;
            gridBagLayout.setConstraints(restoreOptionsPanel, c);
            add(restoreOptionsPanel);

            page.doRecoverCB = new JCheckBox(RECOVER_CB, true);
            c.fill = GridBagConstraints.NONE;
            c.gridwidth = 1;
            c.insets = new Insets(6, 0, 0, 0);
            gridBagLayout.setConstraints(page.doRecoverCB, c);
            add(page.doRecoverCB);
            
            JPanel recoverOptionsPanel = new JPanel();
            recoverOptionsPanel.setBorder(new TitledBorder(RECOVER_OPTIONS_TITLE));
            c.fill = GridBagConstraints.HORIZONTAL;
            c.gridwidth = 2;
            // The recover panel's row takes the extra vertical space; weighty is reset to 0 for
            // the next row so the stream controls stay compact.
            c.weighty = 1.0;
            c.insets = new Insets(0, 0, 0, 0);
            gridBagLayout.setConstraints(recoverOptionsPanel, c);
            add(recoverOptionsPanel);
            
            page.parallelStreamsLB = new CommonLabel(NBR_PARALLEL_REC_STREAMS_LABEL);
            c.gridwidth = 1;
            c.fill = GridBagConstraints.NONE;
            c.weighty = 0.0;
            c.weightx = 0.0;
            c.insets = new Insets(12, 0, 5, 10);
            gridBagLayout.setConstraints(page.parallelStreamsLB, c);
            add(page.parallelStreamsLB);
            
            page.parallelStreamsNS = new DatabaseNumberSpinner(4, 1, 1, 64, 
                                                               NBR_PARALLEL_REC_STREAMS_LABEL);
            page.addToSpinnersVector(page.parallelStreamsNS);
            c.weightx = 1.0;
            c.insets = new Insets(7, 0, 0, 0);
            // With gridy left RELATIVE, each earlier component went below the previous one, so
            // rows run 0 to 4 (restore box, restore panel, recover box, recover panel, label); the
            // spinner is placed explicitly at column 1, row 4 to sit beside the label.
            c.gridx = 1;
            c.gridy = 4;
            gridBagLayout.setConstraints(page.parallelStreamsNS, c);
            add(page.parallelStreamsNS);

            // restore options panel:
            GridBagLayout restoreOptionsPanelLayout = new GridBagLayout();
            restoreOptionsPanel.setLayout(restoreOptionsPanelLayout);
            GridBagConstraints rc = new GridBagConstraints();
            
            page.omitforRestoreCB = new JCheckBox(OMIT_READ_ONLY_CB);
            rc.gridx = 0;
            rc.gridy = 0;
            rc.weightx = 1.0;
            rc.insets = new Insets(0, 10, 6, 10);
            rc.anchor = GridBagConstraints.WEST;
            restoreOptionsPanelLayout.setConstraints(page.omitforRestoreCB, rc);
            restoreOptionsPanel.add(page.omitforRestoreCB);
            
            page.bsIdLB = new CommonLabel(RESTRICT_BS_ID_LABEL);
            rc.insets = new Insets(0, 10, 0, 10);
            rc.gridy = 1;
            restoreOptionsPanelLayout.setConstraints(page.bsIdLB, rc);
            restoreOptionsPanel.add(page.bsIdLB);

            page.bsIdTF = new CommonTextField(40);
            rc.gridy = 2;
            rc.insets = new Insets(0, 10, 5, 10);
            restoreOptionsPanelLayout.setConstraints(page.bsIdTF, rc);
            restoreOptionsPanel.add(page.bsIdTF);
            
            // recover options checkbox panel:
            GridBagLayout recoverOptionsPanelLayout = new GridBagLayout();
            recoverOptionsPanel.setLayout(recoverOptionsPanelLayout);
            GridBagConstraints ec = new GridBagConstraints();
            
            page.omitforRecoverCB = new JCheckBox(OMIT_READ_ONLY_CB);
            ec.gridx = 0;
            ec.weightx = 1.0;
            ec.anchor = GridBagConstraints.NORTHWEST;
            ec.insets = new Insets(0, 10, 0, 10);
            recoverOptionsPanelLayout.setConstraints(page.omitforRecoverCB, ec);
            recoverOptionsPanel.add(page.omitforRecoverCB);
            
            page.suppressCB = new JCheckBox(SUPPRESS_REDO_CB);
            ec.gridx = 0;
            ec.anchor = GridBagConstraints.NORTHWEST;
            recoverOptionsPanelLayout.setConstraints(page.suppressCB, ec);
            recoverOptionsPanel.add(page.suppressCB);
            
            page.deleteCB = new JCheckBox(DELETE_LOGS_CB);
            ec.gridx = 0;
            ec.anchor = GridBagConstraints.NORTHWEST;
            recoverOptionsPanelLayout.setConstraints(page.deleteCB, ec);
            recoverOptionsPanel.add(page.deleteCB);
            
            // Listeners are added last because itemStateChanged calls enableRestoreFields and
            // enableRecoverFields, which touch controls created above.
            page.doRestoreCB.addItemListener(page);
            page.doRecoverCB.addItemListener(page);
        }

    }
    
}
