/*
 * Builds a page where the user chooses to recover either to the last transaction or to a limit set
 * by date and time, SCN, or log sequence number plus thread. The constructor builds the inner
 * panel, which creates every control, stores it in this page's fields and registers this page as
 * the listener. initialize loads the restore template and sets defaults the first time the page is
 * shown, then decides whether Next is enabled. actionPerformed and textValueChanged keep the limit
 * controls and Next in step as the user edits. getNextArgument writes the choice into the agent's
 * user values and passes the template on.
 */
package vrts.dbext;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import vrts.common.utilities.CharValidator;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.DateTimeSpinner;
import vrts.common.utilities.HelpTopicInfo;
import vrts.common.utilities.MultilineLabel;

/**
 * The page is its own action and text listener, so every handler works directly on these
 * package-private fields, which stay null until the inner panel's constructor fills them.
 */
class PITRecoveryPage extends OracleWizardPanel implements
        LocalizedConstants, ActionListener, TextListener {

    /**
     * Assigned in initialize; getPreviousPanel checks it for null because it can be asked before
     * the first initialize call.
     */
    OracleRMANRestoreTemplate oracleTemplate = null;
    JRadioButton mostRecentRB = null;
    JRadioButton limitBackupSetRB = null;

    // Used to force no selection
    JRadioButton noSelectionRB = new JRadioButton();
    JRadioButton dateRB = null;
    JRadioButton scnRB = null;
    JRadioButton logSNRB = null;

    /**
     * Stays disabled until the date limit is the active choice.
     */
    DateTimeSpinner dts = null;
    CommonTextField scnTF = null;
    CommonTextField logSNTF = null;
    CommonLabel threadLB = null;
    CommonTextField threadNbrTF = null;

    /**
     * Column width shared by the SCN, log sequence and thread fields.
     */
    private static final int NBR_COLUMNS = 5;

    public PITRecoveryPage(OracleWizardPanelArgSupplier supplier) {
        super(6, supplier,
                POINT_IN_TIME_RECOVERY_HEADER,
                POINT_IN_TIME_RECOVERY_SUBHEADER);

        // This must run before any handler or initialize, since it creates the controls those
        // methods dereference.
        InternalPITRecoveryPage panel = new InternalPITRecoveryPage(this);
        panel.setBorder(new EmptyBorder(ORACLE_PANEL_GAP));

        setBody(panel);
    }

    /**
     * Static nested panel that only lays out controls; all state is written back into the owner's
     * fields.
     */
    private static class InternalPITRecoveryPage extends JPanel {
        private final PITRecoveryPage owner;

        public InternalPITRecoveryPage(PITRecoveryPage owner) {

            this.owner = owner;

            // topBG holds the two recovery modes; limitsBG holds the three limit buttons plus the
            // hidden noSelectionRB, and selecting that button leaves none of the visible limits
            // shown as selected.
            ButtonGroup topBG = new ButtonGroup();
            ButtonGroup limitsBG = new ButtonGroup();
            limitsBG.add(owner.noSelectionRB);

            //----------------------------------------
            // Create the backup type panel
            //----------------------------------------
            GridBagLayout gbl = new GridBagLayout();
            this.setLayout(gbl);
            GridBagConstraints gbc = new GridBagConstraints();

            MultilineLabel mlb = new MultilineLabel(RECOVER_OPTIONS_MSG_LABEL);

            gbc.gridx = 0;
            gbc.weightx = 1.0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.insets = new Insets(0, 0, 10, 0);
            gbl.setConstraints(mlb, gbc);
            add(mlb);

            owner.mostRecentRB = new JRadioButton(
                    USE_LAST_XACTION_RB,
                    true);

            // The constraints object is reused; gridx stays 0 and gridy is left relative, so each
            // added component stacks below the previous one and only the insets change here.
            gbc.insets = owner.noInsets;
            gbl.setConstraints(owner.mostRecentRB, gbc);
            add(owner.mostRecentRB);

            owner.limitBackupSetRB = new JRadioButton(
                    USE_POINT_IN_TIME_RB);

            gbl.setConstraints(owner.limitBackupSetRB, gbc);
            add(owner.limitBackupSetRB);

            topBG.add(owner.mostRecentRB);
            topBG.add(owner.limitBackupSetRB);

            //-----------------------------
            // Create the options panel
            //-----------------------------
            JPanel limitsPanel = new JPanel();
            limitsPanel.setBorder(new TitledBorder(POINT_IN_TIME_LIMITS_TITLE));

            // The limits box takes all extra vertical space, and the NORTHWEST anchor keeps it at
            // the top of that space.
            gbc.weighty = 1.0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbl.setConstraints(limitsPanel, gbc);
            add(limitsPanel);

            GridBagLayout limitsGbl = new GridBagLayout();
            limitsPanel.setLayout(limitsGbl);
            GridBagConstraints limitsGbc = new GridBagConstraints();

            //-------------------------------
            // Creates the options components
            //-------------------------------
            owner.dateRB = new JRadioButton(USE_DATE_RB);
            // Every limit control starts disabled; enableLimits and actionPerformed turn them on
            // when the user picks the limited mode.
            owner.dateRB.setEnabled(false);

            limitsGbc.gridx = 0;
            limitsGbc.gridy = 0;
            limitsGbc.anchor = GridBagConstraints.WEST;
            limitsGbc.insets = owner.rbInsets;
            limitsGbl.setConstraints(owner.dateRB, limitsGbc);
            limitsPanel.add(owner.dateRB);

            owner.dts = new DateTimeSpinner(new Date(), false);
            owner.dts.setEnabled(false);
            limitsGbc.gridx = 1;
            limitsGbc.weightx = 1.0;
            limitsGbc.insets = owner.noInsets;
            limitsGbl.setConstraints(owner.dts, limitsGbc);
            limitsPanel.add(owner.dts);

            owner.scnRB = new JRadioButton(USE_SCN_RB);
            owner.scnRB.setEnabled(false);
            limitsGbc.gridx = 0;
            limitsGbc.gridy = 1;
            limitsGbc.weightx = 0.0;
            limitsGbc.insets = owner.rbInsets;
            limitsGbl.setConstraints(owner.scnRB, limitsGbc);
            limitsPanel.add(owner.scnRB);

            // The character validator and numeric-only flag keep the SCN field to the digits 0 to
            // 9.
            owner.scnTF = new CommonTextField(NBR_COLUMNS);
            CharValidator cv = new CharValidator("0123456789");
            owner.scnTF.addValidator(cv);
            owner.scnTF.allowNumericOnly(true);
            owner.scnTF.setEnabled(false);
            limitsGbc.gridx = 1;
            limitsGbc.weightx = 1.0;
            limitsGbc.insets = owner.noInsets;
            limitsGbl.setConstraints(owner.scnTF, limitsGbc);
            limitsPanel.add(owner.scnTF);

            owner.logSNRB = new JRadioButton(USE_LOG_SN_RB);
            owner.logSNRB.setEnabled(false);
            limitsGbc.gridx = 0;
            limitsGbc.gridy = 2;
            limitsGbc.weightx = 0.0;
            limitsGbc.insets = owner.rbInsets;
            limitsGbl.setConstraints(owner.logSNRB, limitsGbc);
            limitsPanel.add(owner.logSNRB);

            limitsBG.add(owner.dateRB);
            limitsBG.add(owner.scnRB);
            limitsBG.add(owner.logSNRB);

            // Nested panel so the log sequence field, thread label and thread field share the one
            // cell in column 1 of row 2.
            JPanel logSNPanel = new JPanel();

            limitsGbc.gridx = 1;
            limitsGbc.insets = owner.noInsets;
            limitsGbl.setConstraints(logSNPanel, limitsGbc);
            limitsPanel.add(logSNPanel);

            GridBagLayout logSNGbl = new GridBagLayout();
            logSNPanel.setLayout(logSNGbl);
            GridBagConstraints logSNGbc = new GridBagConstraints();

            owner.logSNTF = new CommonTextField(NBR_COLUMNS);
            cv = new CharValidator("0123456789");
            owner.logSNTF.addValidator(cv);
            owner.logSNTF.allowNumericOnly(true);
            owner.logSNTF.setEnabled(false);
            logSNGbc.gridx = 0;
            logSNGbc.gridy = 0;
            logSNGbc.anchor = GridBagConstraints.WEST;
            logSNGbl.setConstraints(owner.logSNTF, logSNGbc);
            logSNPanel.add(owner.logSNTF);

            owner.threadLB = new CommonLabel(THREAD_LABEL);
            owner.threadLB.setEnabled(false);
            logSNGbc.gridx = 1;
            // Puts 6 pixels on each side of the thread label.
            logSNGbc.insets = new Insets(0, 6, 0, 6);
            logSNGbl.setConstraints(owner.threadLB, logSNGbc);
            logSNPanel.add(owner.threadLB);

            owner.threadNbrTF = new CommonTextField(NBR_COLUMNS);
            cv = new CharValidator("0123456789");
            owner.threadNbrTF.addValidator(cv);
            owner.threadNbrTF.allowNumericOnly(true);
            owner.threadNbrTF.setEnabled(false);
            logSNGbc.gridx = 2;
            logSNGbc.weightx = 1.0;
            logSNGbl.setConstraints(owner.threadNbrTF, logSNGbc);
            logSNPanel.add(owner.threadNbrTF);

            // Add listeners to the radio buttons
            owner.mostRecentRB.addActionListener(owner);
            owner.limitBackupSetRB.addActionListener(owner);
            owner.dateRB.addActionListener(owner);
            owner.scnRB.addActionListener(owner);
            owner.logSNRB.addActionListener(owner);

            // Add listeners to the text fields
            owner.scnTF.addTextListener(owner);
            owner.logSNTF.addTextListener(owner);
            owner.threadNbrTF.addTextListener(owner);
        }
    }

    @Override
    public boolean isBusy() {
        // Nothing on this page runs in the background, so it never reports busy.
        return false;
    }

    @Override
    public void cleanup() {
    }

    @Override
    public int getPreviousPanel() {

        // Goes back to 5 unless the template exists and has do_restore false, in which case it
        // goes back to 3; a null template still gives 5.
        int prev = 5;
        if (oracleTemplate != null && oracleTemplate.do_restore == false) {
            prev = 3;
        }
        return prev;
    }

    @Override
    public int getNextPanel() {
        return 7;
    }

    @Override
    public void initialize(Object argIn) {
        // Cast assumes the caller passes the restore template; later calls keep the user's choices
        // and only reach the Next check below.
        oracleTemplate = (OracleRMANRestoreTemplate) argIn;

        // First time the panel is shown do some default initialization
        if (firstTimeShown) {
            firstTimeShown = false;

            // Selecting noSelectionRB clears the visible limit buttons, so a limit is selected
            // only if the template names one below.
            mostRecentRB.setSelected(true);
            noSelectionRB.setSelected(true);

            // With no saved restore date the spinner shows the current time.
            if (oracleTemplate.restore_date != null) {
                dts.setDate(oracleTemplate.restore_date);
            } else {
                dts.setDate(new Date());
            }

            // Trigger all the logic that handles the enabling or disabling
            // of buttons and text fields
            actionPerformed(new ActionEvent(mostRecentRB, ActionEvent.ACTION_PERFORMED, ""));

            // Text is set after the synthetic event, so the fields are filled while they are
            // already disabled.
            scnTF.setText(oracleTemplate.restore_scn);
            logSNTF.setText(oracleTemplate.restore_log_sn);
            threadNbrTF.setText(oracleTemplate.restore_thread);

            // setSelected fires no ActionEvent, so a limit chosen from the template does not
            // enable its field until the user clicks; a false argument also cannot deselect a
            // grouped button, so noSelectionRB stays selected when no value matches.
            dateRB.setSelected(oracleTemplate.restore_limit == OracleRMANRestoreTemplate.DATE_LIMIT);
            scnRB.setSelected(oracleTemplate.restore_limit == OracleRMANRestoreTemplate.SCN_LIMIT);
            logSNRB.setSelected(oracleTemplate.restore_limit == OracleRMANRestoreTemplate.LOG_SN_LIMIT);
        }

        // Same rule as actionPerformed: for example, SCN selected with an empty SCN field leaves
        // Next disabled.
        boolean enabled = false;
        if (mostRecentRB.isSelected()) {
            enabled = true;
        } else if (dateRB.isSelected()) {
            enabled = dts.getDate() != null;
        } else if (scnRB.isSelected()) {
            enabled = scnTF.getText().length() > 0;
        } else if (logSNRB.isSelected()) {
            enabled
                    = logSNTF.getText().length() > 0
                    && threadNbrTF.getText().length() > 0;
        }

        setEnabled(NEXT, enabled);
    }

    @Override
    public Object getNextArgument() {
        OracleAgent oa = oracleTemplate.agent;

        // The four value keys are cleared first so a value from an earlier pass through the page
        // is not sent with a different limit.
        oa.clearUserValue("recover_datetime");
        oa.clearUserValue("recover_scn");
        oa.clearUserValue("recover_lsn");
        oa.clearUserValue("recover_thread");

        if (mostRecentRB.isSelected()) {
            // Last-transaction recovery sends recover_last_commit "1" and recover_limited_by "0".
            oa.setUserValue("recover_last_commit", "1");
            oa.setUserValue("recover_limited_by", "0");
        } else {
            oa.setUserValue("recover_last_commit", "0");

            // Stays null when none of the three limit buttons is selected, and that null is what
            // gets stored.
            String limitCode = null;
            if (dateRB.isSelected()) {
                limitCode = "100";    // recover to specific date/time
                // For the date limit, the spinner's UTC time is stored as a decimal string beside
                // code "100".
                oa.setUserValue("recover_datetime", String.valueOf(dts.getUTCTime()));
            } else if (scnRB.isSelected()) {
                limitCode = "101";    // recover to specific scn
                oa.setUserValue("recover_scn", scnTF.getText());
            } else if (logSNRB.isSelected()) {
                limitCode = "102";    // recover to specific lsn and thread
                oa.setUserValue("recover_lsn", logSNTF.getText());
                oa.setUserValue("recover_thread", threadNbrTF.getText());
            }
            // The limit's code tells the agent which of the values above applies.
            oa.setUserValue("recover_limited_by", limitCode);
        }
        return oracleTemplate;
    }

    HelpTopicInfo myHelp = null;

    @Override
    public HelpTopicInfo getHelpTopicInfo() {
        // Created on first request and reused after that.
        if (myHelp == null) {
            myHelp
                    = new HelpTopicInfo(
                            10, "IDD_RS6_RECOV_LIMITS", true);
        }

        return myHelp;
    }

    // Listener implementations
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Enable only the limit components that are relevant
        // based on the source of the event
        boolean limitByDate = false;
        // These flags say which limit's controls end up enabled; each of the three branches below
        // sets them from a different source.
        boolean limitBySCN = false;
        boolean limitByLSN = false;

        boolean enableNext = false;
        // Stays true except in the most-recent branch, where Next needs no limit value.
        boolean enableRcvrLimit = true;

        Object source = evt.getSource();
        if (source == mostRecentRB) {
            enableLimits(false);
            enableNext = true;
            enableRcvrLimit = false;

            limitByDate = false;
            limitBySCN = false;
            limitByLSN = false;
        } else if (source == limitBackupSetRB) {
            enableLimits(true);
            // Moving to the limited mode with no limit chosen defaults to the date limit;
            // setSelected fires no event, so the flags are read straight from the buttons.
            if (noSelectionRB.isSelected()) {
                dateRB.setSelected(true);
            }
            limitByDate = dateRB.isSelected();
            limitBySCN = scnRB.isSelected();
            limitByLSN = logSNRB.isSelected();
        } else {
            // Any other source is one of the limit buttons, so only that button's controls get
            // enabled.
            limitByDate = source == dateRB;
            limitBySCN = source == scnRB;
            limitByLSN = source == logSNRB;
        }

        dts.setEnabled(limitByDate);
        scnTF.setEnabled(limitBySCN);
        threadLB.setEnabled(limitByLSN);
        logSNTF.setEnabled(limitByLSN);
        threadNbrTF.setEnabled(limitByLSN);

        // Handle how to enabled the next button
        if (limitByDate) {
            enableNext = dts.getDate() != null;
        } else if (limitBySCN) {
            enableNext = scnTF.getText().length() > 0;
        } else if (limitByLSN) {
            enableNext
                    = logSNTF.getText().length() > 0
                    && threadNbrTF.getText().length() > 0;
        }

        // Next is on for most-recent recovery, or when the active limit has its value: log
        // sequence "42" with an empty thread field gives false.
        setEnabled(NEXT, enableRcvrLimit == false || enableNext == true);
    }

    // Enables or disables the limit components
    private void enableLimits(boolean value) {
        // Only the three limit buttons change here; their input fields are enabled in
        // actionPerformed.
        dateRB.setEnabled(value);
        scnRB.setEnabled(value);
        logSNRB.setEnabled(value);
    }

    @Override
    public void textValueChanged(TextEvent evt) {
        // The cast relies on this listener being added only to the three CommonTextFields.
        CommonTextField tf = (CommonTextField) evt.getSource();

        // Starts true, so for the SCN field only its own text counts; each log sequence field also
        // needs the other one to be non-empty.
        boolean enableNext = true;
        if (tf == logSNTF) {
            enableNext = threadNbrTF.getText().length() > 0;
        } else if (tf == threadNbrTF) {
            enableNext = logSNTF.getText().length() > 0;
        }

        // The changed field itself must also be non-empty
        enableNext
                = enableNext
                ? tf.getText().length() > 0 : enableNext;

        // Typing "7" into the log sequence field while the thread field is empty gives false here.
        setEnabled(NEXT, enableNext);
    }

    /**
     * Field initializers run before the constructor body, so both insets exist when the inner
     * panel reads them; rbInsets indents the limit buttons 10 pixels.
     */
    private Insets rbInsets = new Insets(0, 10, 0, 0);
    private Insets noInsets = new Insets(0, 0, 0, 0);

}
