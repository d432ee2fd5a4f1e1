/*
 * Builds and runs a wizard page where the user either keeps default backup limits or enters
 * explicit ones for read rate, piece size, open files, files per set, backup-set sizes and
 * parallel streams. The nested panel lays out the widgets and stores them into the page's fields.
 * initialize then reads the template's agent values into cached ints and clicks one radio button,
 * and actionPerformed enables and fills, or disables and blanks, the spinners from that cache.
 * saveData copies spinner values back into the cache and keeps the archived-log size in state
 * shared through the argument supplier. getNextArgument clears the agent's limit keys and writes
 * the chosen values before returning the template.
 */
package vrts.dbext;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.HelpTopicInfo;

/**
 * The page is its own listener for both radio buttons and for template loads. The cached int
 * fields hold the Specify values while the spinners are blanked for Default.
 */
class BackupLimitsPage extends OracleWizardPanel implements LocalizedConstants, TemplateLoadListener, ActionListener
{
	/**
	 * Builds the page body and, as a side effect, assigns every widget field of the owning page,
	 * so it must run after the page constructor has reset those fields to null.
	 */
	private static class InternalBackupLimitsPage extends JPanel 
	{
		private final BackupLimitsPage	owner;

		public InternalBackupLimitsPage(BackupLimitsPage backupLimitsPage) 
		{
			owner = backupLimitsPage;
			// One constraints object is reused for all five rows of the outer grid, so a property
			// set for one row carries into later rows unless it is overwritten.
			GridBagConstraints gridbagconstraints = new GridBagConstraints();
			GridBagLayout gridbaglayout = new GridBagLayout();
			setLayout(gridbaglayout);
			Insets spinnerInsets = new Insets(0, 5, 10, 0);
			Insets labelInsets = new Insets(0, 5, 0, 0);
			Insets lastSpinnerInsets = new Insets(0, 5, 5, 0);
			backupLimitsPage.bg = new ButtonGroup();
			backupLimitsPage.defaultLimitsRB = new JRadioButton(LocalizedConstants.DEFAULT_LIMITS_LABEL);
			gridbagconstraints.gridx = 0;
			gridbagconstraints.gridy = 0;
			gridbagconstraints.weightx = 1.0D;
			gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
			gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
			gridbaglayout.setConstraints(backupLimitsPage.defaultLimitsRB, gridbagconstraints);
			add(backupLimitsPage.defaultLimitsRB);
			backupLimitsPage.specifyLimitsRB = new JRadioButton(LocalizedConstants.SPECIFY_LIMITS_LABEL);
			gridbagconstraints.gridx = 0;
			gridbagconstraints.gridy = 1;
			gridbagconstraints.weightx = 1.0D;
			gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
			gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
			// These insets are never reset, so rows 2 to 4 also get the 10-pixel bottom gap, while
			// row 0 keeps the default zero insets.
			gridbagconstraints.insets = new Insets(0, 0, 10, 0);
			gridbaglayout.setConstraints(backupLimitsPage.specifyLimitsRB, gridbagconstraints);
			add(backupLimitsPage.specifyLimitsRB);
			// Grouping makes the two buttons mutually exclusive, and both report to the page's
			// actionPerformed, which toggles the spinners.
			backupLimitsPage.bg.add(backupLimitsPage.defaultLimitsRB);
			backupLimitsPage.bg.add(backupLimitsPage.specifyLimitsRB);
			backupLimitsPage.defaultLimitsRB.addActionListener(backupLimitsPage);
			backupLimitsPage.specifyLimitsRB.addActionListener(backupLimitsPage);
			Container limitsPanel = new JPanel();
			// Places the I/O limits box and the backup-set limits box side by side in two equal
			// columns.
			limitsPanel.setLayout(new GridLayout(1, 2));
			gridbagconstraints.gridx = 0;
			gridbagconstraints.gridy = 2;
			gridbagconstraints.weightx = 1.0D;
			gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
			gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
			gridbaglayout.setConstraints(limitsPanel, gridbagconstraints);
			add(limitsPanel);
			JPanel ioLimitsPanel = new JPanel();
			ioLimitsPanel.setBorder(new TitledBorder(LocalizedConstants.MAX_IO_LIMITS_TITLE));
			limitsPanel.add(ioLimitsPanel);
			JPanel backupSetLimitsPanel = new JPanel();
			backupSetLimitsPanel.setBorder(new TitledBorder(LocalizedConstants.MAX_BACKUP_SET_LIMITS_TITLE));
			limitsPanel.add(backupSetLimitsPanel);
			JPanel ioOutputPanel = new JPanel();
			ioOutputPanel.setBorder(new TitledBorder(LocalizedConstants.IO_OUTPUT_TITLE));
			gridbagconstraints.gridx = 0;
			gridbagconstraints.gridy = 3;
			gridbaglayout.setConstraints(ioOutputPanel, gridbagconstraints);
			add(ioOutputPanel);
			JPanel fillerPanel = new JPanel();
			// Only the empty filler row gets vertical weight, so extra height goes below the
			// content and the boxes stay at the top.
			gridbagconstraints.weighty = 1.0D;
			gridbagconstraints.gridy = 4;
			gridbaglayout.setConstraints(fillerPanel, gridbagconstraints);
			add(fillerPanel);
			// Each limits box stacks label, spinner, label, spinner down rows 0 to 5. Labels get
			// no bottom gap, spinners a 10-pixel gap, and the last spinner only 5.
			GridBagLayout ioLimitsLayout = new GridBagLayout();
			ioLimitsPanel.setLayout(ioLimitsLayout);
			GridBagConstraints ioLimitsConstraints = new GridBagConstraints();
			ioLimitsConstraints.gridx = 0;
			ioLimitsConstraints.gridy = 0;
			ioLimitsConstraints.weightx = 1.0D;
			ioLimitsConstraints.anchor = GridBagConstraints.WEST;
			ioLimitsConstraints.insets = labelInsets;
			backupLimitsPage.ioReadRateLB = new CommonLabel(LocalizedConstants.READ_RATE_LABEL);
			ioLimitsLayout.setConstraints(backupLimitsPage.ioReadRateLB, ioLimitsConstraints);
			ioLimitsPanel.add(backupLimitsPage.ioReadRateLB);
			backupLimitsPage.readRateNS = new DatabaseNumberSpinner(NBR_COLUMNS, 150, 1, 1000, LocalizedConstants.READ_RATE_LABEL);
			// Every spinner is passed to addToSpinnersVector, and canShowNext gates on
			// processSpinnersVector before saving.
			backupLimitsPage.addToSpinnersVector(backupLimitsPage.readRateNS);
			ioLimitsConstraints.gridy = 1;
			ioLimitsConstraints.insets = spinnerInsets;
			ioLimitsLayout.setConstraints(backupLimitsPage.readRateNS, ioLimitsConstraints);
			ioLimitsPanel.add(backupLimitsPage.readRateNS);
			backupLimitsPage.ioBkpPieceLB = new CommonLabel(LocalizedConstants.SIZE_BACKUP_PIECE_LABEL);
			ioLimitsConstraints.gridy = 2;
			ioLimitsConstraints.insets = labelInsets;
			ioLimitsLayout.setConstraints(backupLimitsPage.ioBkpPieceLB, ioLimitsConstraints);
			ioLimitsPanel.add(backupLimitsPage.ioBkpPieceLB);
			backupLimitsPage.backupPieceNS = new DatabaseNumberSpinner(NBR_COLUMNS, 100000, 1, 100000000, LocalizedConstants.SIZE_BACKUP_PIECE_LABEL);
			backupLimitsPage.addToSpinnersVector(backupLimitsPage.backupPieceNS);
			ioLimitsConstraints.gridy = 3;
			ioLimitsConstraints.insets = spinnerInsets;
			ioLimitsLayout.setConstraints(backupLimitsPage.backupPieceNS, ioLimitsConstraints);
			ioLimitsPanel.add(backupLimitsPage.backupPieceNS);
			backupLimitsPage.ioNbrOpenFilesLB = new CommonLabel(LocalizedConstants.NBR_OPEN_FILES_LABEL);
			ioLimitsConstraints.gridy = 4;
			ioLimitsConstraints.insets = labelInsets;
			ioLimitsLayout.setConstraints(backupLimitsPage.ioNbrOpenFilesLB, ioLimitsConstraints);
			ioLimitsPanel.add(backupLimitsPage.ioNbrOpenFilesLB);
			backupLimitsPage.nbrOpenFilesNS = new DatabaseNumberSpinner(NBR_COLUMNS, 10, 1, 100, LocalizedConstants.NBR_OPEN_FILES_LABEL);
			backupLimitsPage.addToSpinnersVector(backupLimitsPage.nbrOpenFilesNS);
			ioLimitsConstraints.gridy = 5;
			ioLimitsConstraints.insets = lastSpinnerInsets;
			ioLimitsLayout.setConstraints(backupLimitsPage.nbrOpenFilesNS, ioLimitsConstraints);
			ioLimitsPanel.add(backupLimitsPage.nbrOpenFilesNS);
			GridBagLayout backupSetLimitsLayout = new GridBagLayout();
			backupSetLimitsPanel.setLayout(backupSetLimitsLayout);
			GridBagConstraints backupSetLimitsConstraints = new GridBagConstraints();
			backupSetLimitsConstraints.gridx = 0;
			backupSetLimitsConstraints.gridy = 0;
			backupSetLimitsConstraints.weightx = 1.0D;
			backupSetLimitsConstraints.anchor = GridBagConstraints.WEST;
			backupSetLimitsConstraints.insets = labelInsets;
			backupLimitsPage.nbrFilesPerBSLB = new CommonLabel(LocalizedConstants.NBR_FILES_PER_BACKUP_SET_LABEL);
			backupSetLimitsLayout.setConstraints(backupLimitsPage.nbrFilesPerBSLB, backupSetLimitsConstraints);
			backupSetLimitsPanel.add(backupLimitsPage.nbrFilesPerBSLB);
			backupLimitsPage.nbrFilesPerBackupSetNS = new DatabaseNumberSpinner(NBR_COLUMNS, 64, 1, 100, LocalizedConstants.NBR_FILES_PER_BACKUP_SET_LABEL);
			backupLimitsPage.addToSpinnersVector(backupLimitsPage.nbrFilesPerBackupSetNS);
			backupSetLimitsConstraints.insets = spinnerInsets;
			backupSetLimitsConstraints.gridy = 1;
			backupSetLimitsLayout.setConstraints(backupLimitsPage.nbrFilesPerBackupSetNS, backupSetLimitsConstraints);
			backupSetLimitsPanel.add(backupLimitsPage.nbrFilesPerBackupSetNS);
			backupLimitsPage.sizeOfBSLB = new CommonLabel(LocalizedConstants.SIZE_BACKUP_SET_LABEL);
			backupSetLimitsConstraints.insets = labelInsets;
			backupSetLimitsConstraints.gridy = 2;
			backupSetLimitsLayout.setConstraints(backupLimitsPage.sizeOfBSLB, backupSetLimitsConstraints);
			backupSetLimitsPanel.add(backupLimitsPage.sizeOfBSLB);
			backupLimitsPage.sizeOfBSNS = new DatabaseNumberSpinner(NBR_COLUMNS, 300000, 1, 100000000, LocalizedConstants.SIZE_BACKUP_SET_LABEL);
			backupLimitsPage.addToSpinnersVector(backupLimitsPage.sizeOfBSNS);
			backupSetLimitsConstraints.insets = spinnerInsets;
			backupSetLimitsConstraints.gridy = 3;
			backupSetLimitsLayout.setConstraints(backupLimitsPage.sizeOfBSNS, backupSetLimitsConstraints);
			backupSetLimitsPanel.add(backupLimitsPage.sizeOfBSNS);
			// The archived-log label and spinner are enabled separately in actionPerformed, only
			// when backup_archlogs has a user value.
			backupLimitsPage.archivedLogsLB = new CommonLabel(LocalizedConstants.SIZE_BACKUP_SET_FOR_ARCHIVED_LOGS_LABEL);
			backupSetLimitsConstraints.insets = labelInsets;
			backupSetLimitsConstraints.gridy = 4;
			backupSetLimitsLayout.setConstraints(backupLimitsPage.archivedLogsLB, backupSetLimitsConstraints);
			backupSetLimitsPanel.add(backupLimitsPage.archivedLogsLB);
			backupLimitsPage.sizeOfArchLogsNS = new DatabaseNumberSpinner(NBR_COLUMNS, 300000, 1, 100000000, LocalizedConstants.SIZE_BACKUP_SET_FOR_ARCHIVED_LOGS_LABEL);
			backupLimitsPage.addToSpinnersVector(backupLimitsPage.sizeOfArchLogsNS);
			backupSetLimitsConstraints.gridy = 5;
			backupSetLimitsConstraints.insets = lastSpinnerInsets;
			backupSetLimitsLayout.setConstraints(backupLimitsPage.sizeOfArchLogsNS, backupSetLimitsConstraints);
			backupSetLimitsPanel.add(backupLimitsPage.sizeOfArchLogsNS);
			// The label and the spinner sit in separate halves of a two-column grid, each in its
			// own GridBagLayout anchored west.
			ioOutputPanel.setLayout(new GridLayout(1, 2, 0, 0));
			Container streamsLabelPanel = new JPanel();
			Container streamsSpinnerPanel = new JPanel();
			ioOutputPanel.add(streamsLabelPanel);
			ioOutputPanel.add(streamsSpinnerPanel);
			GridBagLayout streamsLabelLayout = new GridBagLayout();
			streamsLabelPanel.setLayout(streamsLabelLayout);
			GridBagConstraints streamsLabelConstraints = new GridBagConstraints();
			backupLimitsPage.parallelStreamsLB = new CommonLabel(LocalizedConstants.NBR_PARALLEL_STREAMS_LABEL);
			streamsLabelConstraints.weightx = 1.0D;
			streamsLabelConstraints.anchor = GridBagConstraints.WEST;
			streamsLabelConstraints.insets = labelInsets;
			streamsLabelLayout.setConstraints(backupLimitsPage.parallelStreamsLB, streamsLabelConstraints);
			streamsLabelPanel.add(backupLimitsPage.parallelStreamsLB);
			GridBagLayout streamsSpinnerLayout = new GridBagLayout();
			streamsSpinnerPanel.setLayout(streamsSpinnerLayout);
			GridBagConstraints streamsSpinnerConstraints = new GridBagConstraints();
			// The parallel-streams spinner is outside the Default/Specify toggle: actionPerformed
			// never disables or blanks it, and getNextArgument always writes its value as
			// num_channels.
			backupLimitsPage.nbrParallelStreamsNS = new DatabaseNumberSpinner(NBR_COLUMNS, 1, 1, 64, LocalizedConstants.NBR_PARALLEL_STREAMS_LABEL);
			backupLimitsPage.addToSpinnersVector(backupLimitsPage.nbrParallelStreamsNS);
			streamsSpinnerConstraints.weightx = 1.0D;
			streamsSpinnerConstraints.anchor = GridBagConstraints.WEST;
			streamsSpinnerConstraints.insets = new Insets(0, 11, 5, 0);
			streamsSpinnerLayout.setConstraints(backupLimitsPage.nbrParallelStreamsNS, streamsSpinnerConstraints);
			streamsSpinnerPanel.add(backupLimitsPage.nbrParallelStreamsNS);
		}
	}

	public BackupLimitsPage(OracleWizardPanelArgSupplier oraclewizardpanelargsupplier)
	{
		super(9, oraclewizardpanelargsupplier, BACKUP_LIMITS_HEADER, BACKUP_LIMITS_SUBHEADER);
		useDefaults = true;
		bg = null;
		defaultLimitsRB = null;
		specifyLimitsRB = null;
		ioReadRateLB = null;
		ioBkpPieceLB = null;
		ioNbrOpenFilesLB = null;
		nbrFilesPerBSLB = null;
		sizeOfBSLB = null;
		readRateNS = null;
		backupPieceNS = null;
		nbrOpenFilesNS = null;
		nbrFilesPerBackupSetNS = null;
		sizeOfBSNS = null;
		nbrParallelStreamsNS = null;
		sizeOfArchLogsNS = null;
		oracleTemplate = null;
		dirty = false;
		argSupplier_ = null;
		initializeCalled = false;
		myHelp = null;
		argSupplier_ = oraclewizardpanelargsupplier;
		// The null and false assignments above must come before this line, because the nested
		// constructor fills the widget fields, and resetting them afterwards would leave them
		// null.
		JComponent jcomponent = new InternalBackupLimitsPage(this);
		jcomponent.setBorder(new EmptyBorder(ORACLE_PANEL_GAP));
		setBody(jcomponent);
	}

	public boolean isBusy()
	{
		return false;
	}

	public void cleanup()
	{
	}

	public int getNextPanel()
	{
		// Always returns 11, whatever limit choice is made.
		return 11;
	}

	/**
	 * Forces the next initialize to re-read every limit from the agent. Through the shared dirty
	 * flag, it also makes that initialize take the archived-log size from the template rather than
	 * the kept value.
	 */
	public void templateLoaded()
	{
		dirty = true;
		argSupplier_.setArchLogsDirtyState(true);
	}

	public void initialize(Object arg)
	{
		// The argument must be an OracleRMANBackupTemplate, and any other type fails the cast with
		// ClassCastException.
		oracleTemplate = (OracleRMANBackupTemplate)arg;
		OracleAgent oracleagent = oracleTemplate.agent;
		boolean editMode = oracleagent.isEditMode();
		// Values are reloaded from the agent only on the first showing or after a template load.
		// Otherwise the cache written by saveData is kept, so edits survive moving back and forth.
		if(firstTimeShown || dirty)
		{
			try
			{
				// A missing or non-numeric rman_defaults value falls into the catch and selects
				// Default. For example, "1" gives Default and "0" gives Specify.
				useDefaults = Integer.parseInt(oracleagent.getValue("rman_defaults")) == 1;
			}catch(Exception exception)
			{
				useDefaults = true;
			}
			// These five values are only cached here, and the spinners are filled from them when
			// the Specify button is clicked below.
			readRateValue = Integer.parseInt(oracleagent.getValue("max_rrate"));
			backupPieceValue = Integer.parseInt(oracleagent.getValue("max_bfssize"));
			nbrOpenFilesValue = Integer.parseInt(oracleagent.getValue("max_openfiles"));
			nbrFilesPerBackupSetValue = Integer.parseInt(oracleagent.getValue("max_filesperset"));
			sizeOfBSValue = Integer.parseInt(oracleagent.getValue("max_bksetsz"));
			// Take the archived log size from the template when it changed or was never kept
			if(argSupplier_.getArchLogsDirtyState() || editMode && argSupplier_.getArchLogsValue() == -1)
			{
				sizeOfArchLogsValue = Integer.parseInt(oracleagent.getValue("max_archbksetsz"));
				// Outside edit mode the shared flag is cleared after use. In edit mode it stays
				// set, so later reloads keep re-reading the template value.
				if(!editMode)
				{
					argSupplier_.setArchLogsDirtyState(false);
				}
				// Keeping the value in the argument supplier lets it outlive this page's cache,
				// and saveData and actionPerformed read and write the same slot.
				argSupplier_.setArchLogsValue(sizeOfArchLogsValue);
			} else
			{
				// Otherwise the kept value wins, for example a size the user entered earlier
				// rather than the template's.
				sizeOfArchLogsValue = argSupplier_.getArchLogsValue();
			}
			// The parallel-streams spinner is set directly, because no toggle ever blanks it.
			nbrParallelStreamsNS.setValue(Integer.parseInt(oracleagent.getValue("num_channels")));
		}
		if(useDefaults)
		{
			// doClick selects the button and fires actionPerformed, which fills or blanks the
			// spinners. On the first showing firstTimeShown is still true here, so actionPerformed
			// skips saveData(true).
			defaultLimitsRB.doClick();
		} else
		{
			specifyLimitsRB.doClick();
		}
		// These flags are set only after the click, so the click's handler sees the state from
		// before this call.
		dirty = false;
		initializeCalled = true;
		firstTimeShown = false;
	}

	public Object getNextArgument()
	{
		OracleAgent oracleagent = oracleTemplate.agent;
		// Every limit key is cleared first, including pc_filesystems and pc_streams, which this
		// page does not set. With Default selected, the agent therefore keeps only rman_defaults
		// and num_channels from this page.
		clearBackupLimitsSettings(oracleagent);
		if(!useDefaults)
		{
			oracleagent.setValue("max_rrate", String.valueOf(readRateNS.getValue()));
			oracleagent.setValue("max_bfssize", String.valueOf(backupPieceNS.getValue()));
			oracleagent.setValue("max_openfiles", String.valueOf(nbrOpenFilesNS.getValue()));
			oracleagent.setValue("max_filesperset", String.valueOf(nbrFilesPerBackupSetNS.getValue()));
			oracleagent.setValue("max_bksetsz", String.valueOf(sizeOfBSNS.getValue()));
			// The archived-log spinner is blank when backup_archlogs has no user value or Default
			// is selected, and max_archbksetsz then stays cleared.
			if(!sizeOfArchLogsNS.isBlank())
			{
				oracleagent.setValue("max_archbksetsz", String.valueOf(sizeOfArchLogsNS.getValue()));
			}
		}
		int rmanDefaults;
		if(useDefaults)
		{
			rmanDefaults = 1;
		} else
		{
			rmanDefaults = 0;
		}
		oracleagent.setValue("rman_defaults", String.valueOf(rmanDefaults));
		oracleagent.setValue("num_channels", String.valueOf(nbrParallelStreamsNS.getValue()));
		// The same template object is returned, now carrying the updated agent values, as the
		// argument for the next panel.
		return oracleTemplate;
	}

	/**
	 * Plain save used on navigation: spinner values are captured only while Specify is selected.
	 */
	private void saveData()
	{
		saveData(false);
	}

	/**
	 * When evenIfDefault is true, the spinner values are captured even though Default is selected.
	 * actionPerformed uses this just before it blanks the spinners. The archived-log size is taken
	 * only when backup_archlogs has a non-empty user value. A missing value or any exception
	 * counts as not selected.
	 */
	private void saveData(boolean evenIfDefault)
	{
		boolean archLogsSelected;
		try
		{
			archLogsSelected = oracleTemplate.agent.getUserValue("backup_archlogs").length() > 0;
		}catch(Exception exception)
		{
			archLogsSelected = false;
		}
		if(specifyLimitsRB.isSelected() || evenIfDefault)
		{
			readRateValue = readRateNS.getValue();
			backupPieceValue = backupPieceNS.getValue();
			nbrOpenFilesValue = nbrOpenFilesNS.getValue();
			nbrFilesPerBackupSetValue = nbrFilesPerBackupSetNS.getValue();
			sizeOfBSValue = sizeOfBSNS.getValue();
			if(archLogsSelected)
			{
				sizeOfArchLogsValue = sizeOfArchLogsNS.getValue();
			}
		}
		// Keeps the shared archived-log size current even with Default selected by using the
		// cached value. When actionPerformed calls with true, that value was just refreshed from
		// the spinner.
		if(archLogsSelected)
		{
			if(specifyLimitsRB.isSelected())
			{
				argSupplier_.setArchLogsValue(sizeOfArchLogsNS.getValue());
			} else
			{
				argSupplier_.setArchLogsValue(sizeOfArchLogsValue);
			}
		}
	}

	public HelpTopicInfo getHelpTopicInfo()
	{
		// Created on first request and reused afterwards.
		if(myHelp == null)
		{
			myHelp = new HelpTopicInfo(10, "IDD_BK10_LIMITS", true);
		}
		return myHelp;
	}

	/**
	 * Removes ten limit-related keys from the agent. getNextArgument calls it before writing, so
	 * values from an earlier choice do not remain.
	 */
	public static void clearBackupLimitsSettings(OracleAgent oracleagent)
	{
		oracleagent.clearValue("max_rrate");
		oracleagent.clearValue("max_bfssize");
		oracleagent.clearValue("max_openfiles");
		oracleagent.clearValue("max_filesperset");
		oracleagent.clearValue("max_bksetsz");
		oracleagent.clearValue("max_archbksetsz");
		oracleagent.clearValue("num_channels");
		oracleagent.clearValue("pc_filesystems");
		oracleagent.clearValue("pc_streams");
		oracleagent.clearValue("rman_defaults");
	}

	boolean canShowNext()
	{
		// When validation fails, nothing is saved and false is returned.
		boolean spinnersValid = processSpinnersVector();
		if(spinnersValid)
		{
			saveData();
		}
		return spinnersValid;
	}

	boolean canGoBack()
	{
		// Going back saves without validating, then clears initializeCalled so that the radio
		// click in the next initialize does not call saveData(true).
		saveData();
		initializeCalled = false;
		return true;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		// Any source other than specifyLimitsRB, including the Default button, is treated as
		// Default.
		boolean specifyLimits = actionevent.getSource() == specifyLimitsRB;
		boolean archLogsSelected;
		try
		{
			archLogsSelected = oracleTemplate.agent.getUserValue("backup_archlogs").length() > 0;
		}catch(Exception exception)
		{
			archLogsSelected = false;
		}
		ioReadRateLB.setEnabled(specifyLimits);
		readRateNS.setEnabled(specifyLimits);
		// Blanks are accepted only in Default mode, where the spinners are emptied and their
		// values are not written to the agent.
		readRateNS.setAllowBlank(!specifyLimits);
		ioBkpPieceLB.setEnabled(specifyLimits);
		backupPieceNS.setEnabled(specifyLimits);
		backupPieceNS.setAllowBlank(!specifyLimits);
		ioNbrOpenFilesLB.setEnabled(specifyLimits);
		nbrOpenFilesNS.setEnabled(specifyLimits);
		nbrOpenFilesNS.setAllowBlank(!specifyLimits);
		nbrFilesPerBSLB.setEnabled(specifyLimits);
		nbrFilesPerBackupSetNS.setEnabled(specifyLimits);
		nbrFilesPerBackupSetNS.setAllowBlank(!specifyLimits);
		sizeOfBSLB.setEnabled(specifyLimits);
		sizeOfBSNS.setEnabled(specifyLimits);
		sizeOfBSNS.setAllowBlank(!specifyLimits);
		// Specify restores the spinners from the cached values, so switching Default then Specify
		// shows the last captured numbers rather than blanks.
		if(specifyLimits)
		{
			readRateNS.setValue(readRateValue);
			backupPieceNS.setValue(backupPieceValue);
			nbrOpenFilesNS.setValue(nbrOpenFilesValue);
			nbrFilesPerBackupSetNS.setValue(nbrFilesPerBackupSetValue);
			sizeOfBSNS.setValue(sizeOfBSValue);
			// The archived-log size comes from the shared value rather than this page's cache, and
			// it must be non-blank only when backup_archlogs has a user value. Otherwise the
			// spinner is blanked and disabled.
			if(archLogsSelected)
			{
				sizeOfArchLogsNS.setAllowBlank(false);
				sizeOfArchLogsValue = argSupplier_.getArchLogsValue();
				sizeOfArchLogsNS.setValue(sizeOfArchLogsValue);
			} else
			{
				sizeOfArchLogsNS.setAllowBlank(true);
				sizeOfArchLogsNS.setBlank();
			}
			sizeOfArchLogsNS.setEnabled(archLogsSelected);
			archivedLogsLB.setEnabled(archLogsSelected);
			useDefaults = false;
		} else
		{
			// Before blanking, the current numbers are copied into the cache so a later Specify
			// can restore them. This step is skipped on the first showing and during the click
			// made by initialize after going back.
			if(!firstTimeShown && initializeCalled)
			{
				saveData(true);
			}
			readRateNS.setBlank();
			backupPieceNS.setBlank();
			nbrOpenFilesNS.setBlank();
			nbrFilesPerBackupSetNS.setBlank();
			sizeOfBSNS.setBlank();
			archivedLogsLB.setEnabled(false);
			sizeOfArchLogsNS.setEnabled(false);
			sizeOfArchLogsNS.setAllowBlank(true);
			sizeOfArchLogsNS.setBlank();
			// getNextArgument reads this flag to choose between writing the limits and writing
			// only the defaults marker.
			useDefaults = true;
		}
	}

	/**
	 * Mirrors the selected radio button; initialize sets it from rman_defaults and actionPerformed
	 * sets it on each click.
	 */
	boolean useDefaults;
	ButtonGroup bg;
	JRadioButton defaultLimitsRB;
	JRadioButton specifyLimitsRB;
	CommonLabel ioReadRateLB;
	CommonLabel ioBkpPieceLB;
	CommonLabel ioNbrOpenFilesLB;
	CommonLabel nbrFilesPerBSLB;
	CommonLabel sizeOfBSLB;
	DatabaseNumberSpinner readRateNS;
	DatabaseNumberSpinner backupPieceNS;
	DatabaseNumberSpinner nbrOpenFilesNS;
	DatabaseNumberSpinner nbrFilesPerBackupSetNS;
	DatabaseNumberSpinner sizeOfBSNS;
	DatabaseNumberSpinner nbrParallelStreamsNS;
	CommonLabel parallelStreamsLB;
	CommonLabel archivedLogsLB;
	DatabaseNumberSpinner sizeOfArchLogsNS;
	OracleRMANBackupTemplate oracleTemplate;
	/**
	 * Passed as the first argument to every DatabaseNumberSpinner on the page.
	 */
	private static final int NBR_COLUMNS = 7;
	/**
	 * Set by templateLoaded to force the next initialize to reload from the agent, and cleared at
	 * the end of initialize.
	 */
	private boolean dirty;
	private OracleWizardPanelArgSupplier argSupplier_;
	/**
	 * True between the end of initialize and the next canGoBack, and guards the saveData(true)
	 * call in actionPerformed.
	 */
	private boolean initializeCalled;
	/**
	 * Cached Specify values: initialize loads them from the agent, saveData refreshes them, and
	 * actionPerformed pushes them into the spinners when Specify is clicked.
	 */
	private int readRateValue;
	private int backupPieceValue;
	private int nbrOpenFilesValue;
	private int nbrFilesPerBackupSetValue;
	private int sizeOfBSValue;
	private int sizeOfArchLogsValue;
	HelpTopicInfo myHelp;
}
