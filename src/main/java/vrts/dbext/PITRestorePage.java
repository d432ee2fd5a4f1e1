/*
 * Builds a wizard page where the user restores either from the most recent backup set or from a
 * set limited by a date and time, an SCN, or a log SN with a thread number. The nested panel
 * creates every control and stores it in the outer page's fields. The outer page listens to the
 * radios and the three text fields, keeping inputs enabled and the Next button tied to complete
 * input. initialize receives the restore template and resets the controls on first showing.
 * getNextArgument writes the choice into the agent's user values and into the template, then
 * returns the template.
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
import java.util.Enumeration;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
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

class PITRestorePage extends OracleWizardPanel implements LocalizedConstants, ActionListener, TextListener {

    OracleRMANRestoreTemplate oracleTemplate = null;
    JRadioButton mostRecentRB = null;
    JRadioButton limitBackupSetRB = null;
    JRadioButton dateRB = null;
    JRadioButton scnRB = null;
    JRadioButton logSNRB = null;
    /**
     * Never added to the layout. It sits in the sub-limit button group, so selecting it deselects
     * the date, SCN and log SN radios; that is how the page shows that no sub-limit is chosen.
     */
    JRadioButton noSelectionRB = new JRadioButton();
    DateTimeSpinner dts = null;
    CommonTextField scnTF = null;
    CommonTextField logSNTF = null;
    CommonLabel threadLB = null;
    CommonTextField threadNbrTF = null;
    /**
     * True when the template's data list holds an entry starting with "obj_type". It is computed
     * once, on first showing, and read only by getNextPanel.
     */
    private boolean fullDB_ = false;
    /**
     * Width in columns of the SCN, log SN and thread fields.
     */
    private static final int NBR_COLUMNS = 5;


    public PITRestorePage(OracleWizardPanelArgSupplier argSup) {
	super(5, argSup, POINT_IN_TIME_RESTORE_HEADER, 
		POINT_IN_TIME_RESTORE_SUBHEADER);
	// The nested panel fills this page's control fields, so it must be built here, before
	// initialize or any listener can run.
	JComponent body = new InternalPITRestorePage(this);
	body.setBorder(new EmptyBorder(ORACLE_PANEL_GAP));
	setBody(body);
    }

    public boolean isBusy() {
	return false;
    }

    public void cleanup() { }

    /**
     * Returns 6 only when the template asks for recovery and fullDB_ is set, otherwise 7,
     * including when initialize has not yet supplied a template.
     */
    public int getNextPanel() { 
	int nextPanel = 7;
	if (oracleTemplate != null) { 
	    boolean needRecoverPanel = oracleTemplate.do_recover && fullDB_;
	    if (needRecoverPanel) {
		nextPanel = 6;
	    } else {
		nextPanel = 7;
	    }
	}
	return nextPanel;
    }

    public void initialize(Object arg) { 
	oracleTemplate = (OracleRMANRestoreTemplate) arg;
	// Resets happen only on the first showing, so returning through the wizard keeps the user's
	// earlier choice.
	if (firstTimeShown) {
	    firstTimeShown = false;
	    fullDB_ = false;
	    // Scans the data list entries as strings. The first one starting with "obj_type" sets
	    // fullDB_ and stops the scan; an empty list leaves it false.
	    Enumeration iter = oracleTemplate.dataList.elements(); 
	    while (iter.hasMoreElements()) { 
		if (((String) iter.nextElement()).startsWith("obj_type")) { 
		    fullDB_ = true;
		    break;
		}
	    }
	    dts.setDate(new Date());
	    mostRecentRB.setSelected(true);
	    // Selecting the hidden radio clears whichever sub-limit radio was chosen before.
	    noSelectionRB.setSelected(true);
	    scnTF.setText("");
	    logSNTF.setText("");
	    threadNbrTF.setText("");
	    // Sends a synthetic click on most recent so every field's enabled state and the Next button
	    // match the reset selection.
	    actionPerformed(new ActionEvent(mostRecentRB, 
		    ActionEvent.ACTION_PERFORMED, ""));
	}
	// This runs on every showing, so coming back to the page re-checks the Next button against the
	// current input. For example, SCN selected with an empty field leaves it disabled.
	boolean shouldEnable = false;
	if (mostRecentRB.isSelected()) { 
	    shouldEnable = true;
	} else if (dateRB.isSelected()) { 
	    if (dts.getDate() != null) { 
		shouldEnable = true;
	    }
	} else if (scnRB.isSelected()) {
	    if (scnTF.getText().length() > 0) { 
		shouldEnable = true;
	    }
	} else if (logSNRB.isSelected()) { 
	    if ((logSNTF.getText().length() > 0) && 
		(threadNbrTF.getText().length() > 0)) {
		shouldEnable = true;
	    }
	}
	super.setEnabled(NEXT, shouldEnable);
    }

    public Object getNextArgument() { 
	OracleAgent agent = oracleTemplate.agent;
	// Clears every limit value first, so a value from an earlier pass, such as restore_scn after
	// switching to a date, is not left on the agent.
	agent.clearUserValue("restore_datetime");
	agent.clearUserValue("restore_scn");
	agent.clearUserValue("restore_lsn");
	agent.clearUserValue("restore_thread");
	if (mostRecentRB.isSelected()) { 
	    agent.setUserValue("restore_most_recent", "1");
	    agent.setUserValue("restore_limited_by", "0");
	} else { 
	    agent.setUserValue("restore_most_recent", "0");
	    String limit = null;
	    if (dateRB.isSelected()) { 
		limit = "100";
		// The agent gets the spinner's UTC time, while the template later receives the spinner's
		// Date object.
		agent.setUserValue("restore_datetime", String.valueOf(dts.getUTCTime()));
		oracleTemplate.restore_limit = OracleRMANRestoreTemplate.DATE_LIMIT;
	    } else if (scnRB.isSelected()) { 
		limit = "101";
		agent.setUserValue("restore_scn", scnTF.getText());
		oracleTemplate.restore_limit = OracleRMANRestoreTemplate.SCN_LIMIT;
	    } else if (logSNRB.isSelected()) { 
		limit = "102";
		agent.setUserValue("restore_lsn", logSNTF.getText());
		agent.setUserValue("restore_thread", threadNbrTF.getText());
		oracleTemplate.restore_limit = OracleRMANRestoreTemplate.LOG_SN_LIMIT;
	    }
	    // The limit's code tells the agent which of the values above applies.
	    agent.setUserValue("restore_limited_by", limit);
	}

	// The template receives all four inputs whatever was selected; restore_limit and the agent
	// values say which one counts.
	oracleTemplate.restore_date = dts.getDate();
	oracleTemplate.restore_scn = scnTF.getText();
	oracleTemplate.restore_log_sn = logSNTF.getText();
	oracleTemplate.restore_thread = threadNbrTF.getText();
	return oracleTemplate;
    }

    HelpTopicInfo myHelp = null;
    public HelpTopicInfo getHelpTopicInfo() { 
        // Built once on the first call and reused afterwards.
        if (myHelp == null) { 
	    myHelp = new HelpTopicInfo(10, 
		"IDD_RS5_SET_SELECT", 
		true);
        }
	return myHelp;
    }

    /**
     * Keeps the limit controls and the Next button in step with the radio that was clicked. The
     * Next button is always enabled for most recent; under limits it needs input for the chosen limit.
     */
    public void actionPerformed(ActionEvent ae) { 
	// Each input starts disabled and is switched on below only for the active choice.
	boolean dateOn = false;
	boolean scnOn = false;
	boolean logSNOn = false;
	boolean singleBackupset = true;
	Object src = ae.getSource();

	if (src == mostRecentRB) { 
	    // limits are NOT in effect (most recent backup set)
	    singleBackupset = false;
	    enableLimits(false);
	} else { 
	    // limits are in effect
	    singleBackupset = true;
	    if (src == limitBackupSetRB) { 
		enableLimits(true);
		// Switching to limits with no sub-limit chosen, as right after initialize, defaults to the
		// date so an input is ready to use.
		if (noSelectionRB.isSelected()) { 
		    dateRB.setSelected(true);
		}
		// Otherwise the earlier sub-limit choice stays and its input is enabled again.
		dateOn = dateRB.isSelected();
		scnOn = scnRB.isSelected();
		logSNOn = logSNRB.isSelected();
	    } else {
		// source is one of the sub-limit options, under limit
		// backup set rb:
		if (src == dateRB) { 
		    dateOn = true;
		} else if (src == scnRB) { 
		    scnOn = true;
		} else if (src == logSNRB) { 
		    logSNOn = true;
		}
	    }
	}
	    
	dts.setEnabled(dateOn);
	scnTF.setEnabled(scnOn);
	threadLB.setEnabled(logSNOn);
	logSNTF.setEnabled(logSNOn);
	threadNbrTF.setEnabled(logSNOn);
	// Checks input only for the active choice. Example: clicking SCN with an empty SCN field gives
	// scnOn true, backupsetSelected false and singleBackupset true, so Next stays disabled until a
	// digit is typed.
	boolean backupsetSelected = false;
	if (dateOn) { 
	    backupsetSelected = (dts.getDate() != null);
	} else if (scnOn) { 
	    backupsetSelected = (scnTF.getText().length() > 0);
	} else if (logSNOn) { 
	    backupsetSelected = ((logSNTF.getText().length() > 0) &&
		(threadNbrTF.getText().length() > 0));
	} 
	// "boolean singleBackupSet" set earlier
	// "boolean backupsetSelected" set above

	super.setEnabled(NEXT, !singleBackupset || backupsetSelected);
    }
	
    /**
     * Toggles only the three sub-limit radios; actionPerformed sets the enabled state of their
     * inputs itself.
     */
    private void enableLimits(boolean on) { 
	dateRB.setEnabled(on);
	scnRB.setEnabled(on);
	logSNRB.setEnabled(on);
    }

    public void textValueChanged(TextEvent te) { 
	// Registered only on the SCN, log SN and thread fields, so the cast holds.
	Object src = te.getSource();
	CommonTextField tf = (CommonTextField) src;
	// The SCN field has no partner, so only its own text matters; the log SN and thread fields
	// each need the other filled too. Example: log SN "12" with an empty thread field leaves Next
	// disabled.
	boolean other = true;
	if (src == logSNTF) {
	    other = threadNbrTF.getText().length() > 0;
	} else if (src == threadNbrTF) { 
	    other = logSNTF.getText().length() > 0;
	} 
	super.setEnabled(NEXT, other && 
	    (tf.getText().length() > 0));
    }

    /**
     * Indents the sub-limit radios 10 pixels from the left edge of the limits box.
     */
    private Insets rbInsets = new Insets(0, 10, 0, 0);
    private Insets noInsets = new Insets(0, 0, 0, 0);

    /**
     * Lays out the page and assigns each control into the owning page's fields, which the owner's
     * handlers then read.
     */
    private static class InternalPITRestorePage extends JPanel { 


	private final PITRestorePage owner;

        public InternalPITRestorePage(PITRestorePage panel) {
            super();
            owner = panel;
	    ButtonGroup topBG = new ButtonGroup();
	    ButtonGroup limitsBG = new ButtonGroup();
	    // The hidden radio joins the sub-limit group first; the visible ones join once they are
	    // built.
	    limitsBG.add(panel.noSelectionRB);


	    GridBagLayout thisGB = new GridBagLayout();
	    this.setLayout(thisGB);
	    GridBagConstraints gbc = new GridBagConstraints();

	    MultilineLabel topLabel = new MultilineLabel(RESTORE_OPTIONS_MSG_LABEL);
	    // With gridx fixed at 0 and gridy left relative, each component added with gbc goes on the
	    // next row of a single column.
	    gbc.gridx = 0;
	    gbc.weightx = 1.0;
	    gbc.fill = GridBagConstraints.HORIZONTAL;
	    gbc.anchor = GridBagConstraints.NORTHWEST;
	    gbc.insets = new Insets(0, 0, 10, 0);
	    thisGB.setConstraints(topLabel, gbc);
	    this.add(topLabel);

	    // Most recent starts selected, matching the sub-limit radios and inputs that start
	    // disabled below.
	    panel.mostRecentRB = new JRadioButton(USE_MOST_RECENT_RB, true);
	    gbc.insets = panel.noInsets;
	    thisGB.setConstraints(panel.mostRecentRB, gbc);
	    this.add(panel.mostRecentRB);
	    panel.limitBackupSetRB = new JRadioButton(USE_BACKUP_SET_LIMITS_RB);
	    thisGB.setConstraints(panel.limitBackupSetRB, gbc);
	    this.add(panel.limitBackupSetRB);

	    topBG.add(panel.mostRecentRB);
	    topBG.add(panel.limitBackupSetRB);


	    JPanel pitBox = new JPanel();
	    pitBox.setBorder(new TitledBorder(BACKUP_SET_LIMITS_TITLE));
	    // The limits box takes all extra vertical height. With the northwest anchor it stays at
	    // the top and the spare space falls below it.
	    gbc.weighty = 1.0;
	    gbc.fill = GridBagConstraints.HORIZONTAL;
	    thisGB.setConstraints(pitBox, gbc);
	    this.add(pitBox);

	    GridBagLayout pitBoxGB = new GridBagLayout();
	    pitBox.setLayout(pitBoxGB);
	    GridBagConstraints pitBoxGbc = new GridBagConstraints();

	    panel.dateRB = new JRadioButton(USE_DATE_RB);
	    panel.dateRB.setEnabled(false);
	    // Inside the box, column 0 holds the radios and column 1 the matching input, one row per
	    // sub-limit; only column 1 takes extra width.
	    pitBoxGbc.gridx = 0; pitBoxGbc.gridy = 0;
	    pitBoxGbc.anchor = GridBagConstraints.WEST;
	    pitBoxGbc.insets = panel.rbInsets;
	    pitBoxGB.setConstraints(panel.dateRB, pitBoxGbc);
	    pitBox.add(panel.dateRB);

	    panel.dts = new DateTimeSpinner(new Date(), false);
	    panel.dts.setEnabled(false);
	    pitBoxGbc.gridx = 1;
	    pitBoxGbc.weightx = 1.0;
	    pitBoxGbc.insets = panel.noInsets;
	    pitBoxGB.setConstraints(panel.dts, pitBoxGbc);
	    pitBox.add(panel.dts);

	    panel.scnRB = new JRadioButton(USE_SCN_RB);
	    panel.scnRB.setEnabled(false);
	    pitBoxGbc.gridx = 0; pitBoxGbc.gridy = 1;
	    pitBoxGbc.weightx = 0.0;
	    pitBoxGbc.insets = panel.rbInsets;
	    pitBoxGB.setConstraints(panel.scnRB, pitBoxGbc);
	    pitBox.add(panel.scnRB);

	    panel.scnTF = new CommonTextField(NBR_COLUMNS);
	    // Only the ten digits are accepted in the SCN field; the log SN and thread fields below
	    // use the same rules.
	    panel.scnTF.addValidator(new CharValidator("0123456789"));
	    panel.scnTF.allowNumericOnly(true);
	    panel.scnTF.setEnabled(false);
	    pitBoxGbc.gridx = 1;
	    pitBoxGbc.weightx = 1.0;
	    pitBoxGbc.insets = panel.noInsets;
	    pitBoxGB.setConstraints(panel.scnTF, pitBoxGbc);
	    pitBox.add(panel.scnTF);

	    panel.logSNRB = new JRadioButton(USE_LOG_SN_RB);
	    panel.logSNRB.setEnabled(false);
	    pitBoxGbc.gridx = 0; pitBoxGbc.gridy = 2;
	    pitBoxGbc.weightx = 0.0;
	    pitBoxGbc.insets = panel.rbInsets;
	    pitBoxGB.setConstraints(panel.logSNRB, pitBoxGbc);
	    pitBox.add(panel.logSNRB);

	    limitsBG.add(panel.dateRB);
	    limitsBG.add(panel.scnRB);
	    limitsBG.add(panel.logSNRB);

	    // The log SN field, the thread label and the thread field share one cell of column 1
	    // through this nested panel.
	    JPanel logSNBox = new JPanel();
	    pitBoxGbc.gridx = 1;
	    pitBoxGbc.insets = panel.noInsets;
	    pitBoxGB.setConstraints(logSNBox, pitBoxGbc);
	    pitBox.add(logSNBox);
	    GridBagLayout logSNGB = new GridBagLayout();
	    logSNBox.setLayout(logSNGB);
	    GridBagConstraints logSNGbc = new GridBagConstraints();

	    panel.logSNTF = new CommonTextField(NBR_COLUMNS);
	    panel.logSNTF.addValidator(new CharValidator("0123456789"));
	    panel.logSNTF.allowNumericOnly(true);
	    panel.logSNTF.setEnabled(false);
	    logSNGbc.gridx = 0; logSNGbc.gridy = 0;
	    logSNGbc.anchor = GridBagConstraints.WEST;
	    logSNGB.setConstraints(panel.logSNTF, logSNGbc);
	    logSNBox.add(panel.logSNTF);

	    panel.threadLB = new CommonLabel(THREAD_LABEL);
	    panel.threadLB.setEnabled(false);
	    logSNGbc.gridx = 1;
	    logSNGbc.insets = new Insets(0, 6, 0, 6);
	    logSNGB.setConstraints(panel.threadLB, logSNGbc);
	    logSNBox.add(panel.threadLB);

	    panel.threadNbrTF = new CommonTextField(NBR_COLUMNS);
	    panel.threadNbrTF.addValidator(new CharValidator("0123456789"));
	    panel.threadNbrTF.allowNumericOnly(true);
	    panel.threadNbrTF.setEnabled(false);
	    logSNGbc.gridx = 2;
	    logSNGbc.weightx = 1.0;
	    logSNGB.setConstraints(panel.threadNbrTF, logSNGbc);
	    logSNBox.add(panel.threadNbrTF);

	    
	    // Listeners are attached last, after every field they read has been assigned.
	    panel.mostRecentRB.addActionListener(panel);
	    panel.limitBackupSetRB.addActionListener(panel);
	    panel.dateRB.addActionListener(panel);
	    panel.scnRB.addActionListener(panel);
	    panel.logSNRB.addActionListener(panel);
	    panel.scnTF.addTextListener(panel);
	    panel.logSNTF.addTextListener(panel);
	    panel.threadNbrTF.addTextListener(panel);
	}
    }
}
