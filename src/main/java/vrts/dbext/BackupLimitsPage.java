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

import vrts.common.utilities.AutoNumberSpinner;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.FormattedWizardPanel;
import vrts.common.utilities.HelpTopicInfo;

/**
 * Wizard page for choosing default backup limits or explicit ones. The int fields cache the
 * numbers while the spinners are blanked under Default.
 */
class BackupLimitsPage extends OracleWizardPanel implements LocalizedConstants, TemplateLoadListener, ActionListener
{
	private static class InternalBackupLimitsPage extends JPanel 
	{
		private final BackupLimitsPage	owner;

		/**
		 * Fills the owner's widget fields. The radio buttons report to the owner, which enables or
		 * disables the spinners.
		 */
		public InternalBackupLimitsPage(BackupLimitsPage backupLimitsPage) 
		{
			owner = backupLimitsPage;
			GridBagConstraints gridbagconstraints = new GridBagConstraints();
			GridBagLayout gridbaglayout = new GridBagLayout();
			setLayout(gridbaglayout);
			Insets insets = new Insets(0, 5, 10, 0);
			Insets insets1 = new Insets(0, 5, 0, 0);
			Insets insets2 = new Insets(0, 5, 5, 0);
			backupLimitsPage.bg = new ButtonGroup();
			backupLimitsPage.defaultLimitsRB = new JRadioButton(LocalizedConstants.DEFAULT_LIMITS_LABEL);
			gridbagconstraints.gridx = 0;
			gridbagconstraints.gridy = 0;
			gridbagconstraints.weightx = 1.0D;
			// 18 is GridBagConstraints.NORTHWEST and 2 is HORIZONTAL.
			gridbagconstraints.anchor = 18;
			gridbagconstraints.fill = 2;
			gridbaglayout.setConstraints(backupLimitsPage.defaultLimitsRB, gridbagconstraints);
			add(backupLimitsPage.defaultLimitsRB);
			backupLimitsPage.specifyLimitsRB = new JRadioButton(LocalizedConstants.SPECIFY_LIMITS_LABEL);
			gridbagconstraints.gridx = 0;
			gridbagconstraints.gridy = 1;
			gridbagconstraints.weightx = 1.0D;
			gridbagconstraints.anchor = 18;
			gridbagconstraints.fill = 2;
			// The shared constraints object is reused for the later rows. This bottom inset
			// therefore also applies to the rows at gridy 2 to 4, because setConstraints keeps its
			// own copy of each setting.
			gridbagconstraints.insets = new Insets(0, 0, 10, 0);
			gridbaglayout.setConstraints(backupLimitsPage.specifyLimitsRB, gridbagconstraints);
			add(backupLimitsPage.specifyLimitsRB);
			backupLimitsPage.bg.add(backupLimitsPage.defaultLimitsRB);
			backupLimitsPage.bg.add(backupLimitsPage.specifyLimitsRB);
			backupLimitsPage.defaultLimitsRB.addActionListener(backupLimitsPage);
			backupLimitsPage.specifyLimitsRB.addActionListener(backupLimitsPage);
			Container container = new JPanel();
			container.setLayout(new GridLayout(1, 2));
			gridbagconstraints.gridx = 0;
			gridbagconstraints.gridy = 2;
			gridbagconstraints.weightx = 1.0D;
			gridbagconstraints.anchor = 18;
			gridbagconstraints.fill = 2;
			gridbaglayout.setConstraints(container, gridbagconstraints);
			add(container);
			JPanel jpanel = new JPanel();
			jpanel.setBorder(new TitledBorder(LocalizedConstants.MAX_IO_LIMITS_TITLE));
			container.add(jpanel);
			JPanel jpanel1 = new JPanel();
			jpanel1.setBorder(new TitledBorder(LocalizedConstants.MAX_BACKUP_SET_LIMITS_TITLE));
			container.add(jpanel1);
			JPanel jpanel2 = new JPanel();
			jpanel2.setBorder(new TitledBorder(LocalizedConstants.IO_OUTPUT_TITLE));
			gridbagconstraints.gridx = 0;
			gridbagconstraints.gridy = 3;
			gridbaglayout.setConstraints(jpanel2, gridbagconstraints);
			add(jpanel2);
			JPanel jpanel3 = new JPanel();
			// The empty filler panel takes all spare height, which keeps the groups above pinned
			// to the top.
			gridbagconstraints.weighty = 1.0D;
			gridbagconstraints.gridy = 4;
			gridbaglayout.setConstraints(jpanel3, gridbagconstraints);
			add(jpanel3);
			GridBagLayout gridbaglayout1 = new GridBagLayout();
			jpanel.setLayout(gridbaglayout1);
			GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
			gridbagconstraints1.gridx = 0;
			gridbagconstraints1.gridy = 0;
			gridbagconstraints1.weightx = 1.0D;
			// 17 is GridBagConstraints.WEST.
			gridbagconstraints1.anchor = 17;
			gridbagconstraints1.insets = insets1;
			backupLimitsPage.ioReadRateLB = new CommonLabel(LocalizedConstants.READ_RATE_LABEL);
			gridbaglayout1.setConstraints(backupLimitsPage.ioReadRateLB, gridbagconstraints1);
			jpanel.add(backupLimitsPage.ioReadRateLB);
			backupLimitsPage.readRateNS = new DatabaseNumberSpinner(7, 150, 1, 1000, LocalizedConstants.READ_RATE_LABEL);
			// Each spinner is added to the vector that processSpinnersVector checks in
			// canShowNext.
			backupLimitsPage.addToSpinnersVector(backupLimitsPage.readRateNS);
			gridbagconstraints1.gridy = 1;
			gridbagconstraints1.insets = insets;
			gridbaglayout1.setConstraints(backupLimitsPage.readRateNS, gridbagconstraints1);
			jpanel.add(backupLimitsPage.readRateNS);
			backupLimitsPage.ioBkpPieceLB = new CommonLabel(LocalizedConstants.SIZE_BACKUP_PIECE_LABEL);
			gridbagconstraints1.gridy = 2;
			gridbagconstraints1.insets = insets1;
			gridbaglayout1.setConstraints(backupLimitsPage.ioBkpPieceLB, gridbagconstraints1);
			jpanel.add(backupLimitsPage.ioBkpPieceLB);
			backupLimitsPage.backupPieceNS = new DatabaseNumberSpinner(7, 100000, 1, 100000000, LocalizedConstants.SIZE_BACKUP_PIECE_LABEL);
			backupLimitsPage.addToSpinnersVector(backupLimitsPage.backupPieceNS);
			gridbagconstraints1.gridy = 3;
			gridbagconstraints1.insets = insets;
			gridbaglayout1.setConstraints(backupLimitsPage.backupPieceNS, gridbagconstraints1);
			jpanel.add(backupLimitsPage.backupPieceNS);
			backupLimitsPage.ioNbrOpenFilesLB = new CommonLabel(LocalizedConstants.NBR_OPEN_FILES_LABEL);
			gridbagconstraints1.gridy = 4;
			gridbagconstraints1.insets = insets1;
			gridbaglayout1.setConstraints(backupLimitsPage.ioNbrOpenFilesLB, gridbagconstraints1);
			jpanel.add(backupLimitsPage.ioNbrOpenFilesLB);
			backupLimitsPage.nbrOpenFilesNS = new DatabaseNumberSpinner(7, 10, 1, 100, LocalizedConstants.NBR_OPEN_FILES_LABEL);
			backupLimitsPage.addToSpinnersVector(backupLimitsPage.nbrOpenFilesNS);
			gridbagconstraints1.gridy = 5;
			gridbagconstraints1.insets = insets2;
			gridbaglayout1.setConstraints(backupLimitsPage.nbrOpenFilesNS, gridbagconstraints1);
			jpanel.add(backupLimitsPage.nbrOpenFilesNS);
			GridBagLayout gridbaglayout2 = new GridBagLayout();
			jpanel1.setLayout(gridbaglayout2);
			GridBagConstraints gridbagconstraints2 = new GridBagConstraints();
			gridbagconstraints2.gridx = 0;
			gridbagconstraints2.gridy = 0;
			gridbagconstraints2.weightx = 1.0D;
			gridbagconstraints2.anchor = 17;
			gridbagconstraints2.insets = insets1;
			backupLimitsPage.nbrFilesPerBSLB = new CommonLabel(LocalizedConstants.NBR_FILES_PER_BACKUP_SET_LABEL);
			gridbaglayout2.setConstraints(backupLimitsPage.nbrFilesPerBSLB, gridbagconstraints2);
			jpanel1.add(backupLimitsPage.nbrFilesPerBSLB);
			backupLimitsPage.nbrFilesPerBackupSetNS = new DatabaseNumberSpinner(7, 64, 1, 100, LocalizedConstants.NBR_FILES_PER_BACKUP_SET_LABEL);
			backupLimitsPage.addToSpinnersVector(backupLimitsPage.nbrFilesPerBackupSetNS);
			gridbagconstraints2.insets = insets;
			gridbagconstraints2.gridy = 1;
			gridbaglayout2.setConstraints(backupLimitsPage.nbrFilesPerBackupSetNS, gridbagconstraints2);
			jpanel1.add(backupLimitsPage.nbrFilesPerBackupSetNS);
			backupLimitsPage.sizeOfBSLB = new CommonLabel(LocalizedConstants.SIZE_BACKUP_SET_LABEL);
			gridbagconstraints2.insets = insets1;
			gridbagconstraints2.gridy = 2;
			gridbaglayout2.setConstraints(backupLimitsPage.sizeOfBSLB, gridbagconstraints2);
			jpanel1.add(backupLimitsPage.sizeOfBSLB);
			backupLimitsPage.sizeOfBSNS = new DatabaseNumberSpinner(7, 300000, 1, 100000000, LocalizedConstants.SIZE_BACKUP_SET_LABEL);
			backupLimitsPage.addToSpinnersVector(backupLimitsPage.sizeOfBSNS);
			gridbagconstraints2.insets = insets;
			gridbagconstraints2.gridy = 3;
			gridbaglayout2.setConstraints(backupLimitsPage.sizeOfBSNS, gridbagconstraints2);
			jpanel1.add(backupLimitsPage.sizeOfBSNS);
			backupLimitsPage.archivedLogsLB = new CommonLabel(LocalizedConstants.SIZE_BACKUP_SET_FOR_ARCHIVED_LOGS_LABEL);
			gridbagconstraints2.insets = insets1;
			gridbagconstraints2.gridy = 4;
			gridbaglayout2.setConstraints(backupLimitsPage.archivedLogsLB, gridbagconstraints2);
			jpanel1.add(backupLimitsPage.archivedLogsLB);
			backupLimitsPage.sizeOfArchLogsNS = new DatabaseNumberSpinner(7, 300000, 1, 100000000, LocalizedConstants.SIZE_BACKUP_SET_FOR_ARCHIVED_LOGS_LABEL);
			backupLimitsPage.addToSpinnersVector(backupLimitsPage.sizeOfArchLogsNS);
			gridbagconstraints2.gridy = 5;
			gridbagconstraints2.insets = insets2;
			gridbaglayout2.setConstraints(backupLimitsPage.sizeOfArchLogsNS, gridbagconstraints2);
			jpanel1.add(backupLimitsPage.sizeOfArchLogsNS);
			jpanel2.setLayout(new GridLayout(1, 2, 0, 0));
			Container container2 = new JPanel();
			Container container1 = new JPanel();
			jpanel2.add(container2);
			jpanel2.add(container1);
			GridBagLayout gridbaglayout3 = new GridBagLayout();
			container2.setLayout(gridbaglayout3);
			GridBagConstraints gridbagconstraints3 = new GridBagConstraints();
			backupLimitsPage.parallelStreamsLB = new CommonLabel(LocalizedConstants.NBR_PARALLEL_STREAMS_LABEL);
			gridbagconstraints3.weightx = 1.0D;
			gridbagconstraints3.anchor = 17;
			gridbagconstraints3.insets = insets1;
			gridbaglayout3.setConstraints(backupLimitsPage.parallelStreamsLB, gridbagconstraints3);
			container2.add(backupLimitsPage.parallelStreamsLB);
			GridBagLayout gridbaglayout4 = new GridBagLayout();
			container1.setLayout(gridbaglayout4);
			GridBagConstraints gridbagconstraints4 = new GridBagConstraints();
			backupLimitsPage.nbrParallelStreamsNS = new DatabaseNumberSpinner(7, 1, 1, 64, LocalizedConstants.NBR_PARALLEL_STREAMS_LABEL);
			backupLimitsPage.addToSpinnersVector(backupLimitsPage.nbrParallelStreamsNS);
			gridbagconstraints4.weightx = 1.0D;
			gridbagconstraints4.anchor = 17;
			gridbagconstraints4.insets = new Insets(0, 11, 5, 0);
			gridbaglayout4.setConstraints(backupLimitsPage.nbrParallelStreamsNS, gridbagconstraints4);
			container1.add(backupLimitsPage.nbrParallelStreamsNS);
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
		// This builds the widgets and stores them in this page's fields. It must run after the
		// null assignments above, or they would wipe the widgets out.
		JComponent jcomponent = new InternalBackupLimitsPage(this);
		jcomponent.setBorder(new EmptyBorder(ORACLE_PANEL_GAP));
		((FormattedWizardPanel) this).setBody(jcomponent);
	}

	public boolean isBusy()
	{
		return false;
	}

	public void cleanup()
	{
		int i = 0;
	}

	public int getNextPanel()
	{
		return 11;
	}

	/**
	 * Forces the next initialize to re-read every value, including the archived-log size, from the
	 * newly loaded template.
	 */
	public void templateLoaded()
	{
		dirty = true;
		argSupplier_.setArchLogsDirtyState(true);
	}

	public void initialize(Object obj)
	{
		oracleTemplate = (OracleRMANBackupTemplate)obj;
		OracleAgent oracleagent = oracleTemplate.agent;
		boolean flag = oracleagent.isEditMode();
		// Values are re-read from the agent only on the first show or after a template load.
		// Otherwise the cached values from the last visit stay.
		if(firstTimeShown || dirty)
		{
			String s;
			try
			{
				s = oracleagent.getValue("rman_defaults");
				// A missing or non-numeric rman_defaults falls back to default limits.
				useDefaults = Integer.parseInt(s) == 1;
			}catch(Exception exception)
			{
				useDefaults = true;
			}
			readRateValue = Integer.parseInt(oracleagent.getValue("max_rrate"));
			backupPieceValue = Integer.parseInt(oracleagent.getValue("max_bfssize"));
			nbrOpenFilesValue = Integer.parseInt(oracleagent.getValue("max_openfiles"));
			nbrFilesPerBackupSetValue = Integer.parseInt(oracleagent.getValue("max_filesperset"));
			sizeOfBSValue = Integer.parseInt(oracleagent.getValue("max_bksetsz"));
			// Take the archived log size from the template when it changed or was never kept
			if(argSupplier_.getArchLogsDirtyState() || flag && argSupplier_.getArchLogsValue() == -1)
			{
				sizeOfArchLogsValue = Integer.parseInt(oracleagent.getValue("max_archbksetsz"));
				// In edit mode the archived-log dirty flag stays set, so later visits re-read the
				// template value. Otherwise it is cleared and the kept value is used from then on.
				if(!flag)
				{
					argSupplier_.setArchLogsDirtyState(false);
				}
				argSupplier_.setArchLogsValue(sizeOfArchLogsValue);
			} else
			{
				sizeOfArchLogsValue = argSupplier_.getArchLogsValue();
			}
			((AutoNumberSpinner)nbrParallelStreamsNS).setValue(Integer.parseInt(oracleagent.getValue("num_channels")));
		}
		if(useDefaults)
		{
			// doClick fires actionPerformed even when the button is already selected. That call
			// copies the cached values into the spinners, so the values must be read first.
			defaultLimitsRB.doClick();
		} else
		{
			specifyLimitsRB.doClick();
		}
		// These flags are set only after the doClick above. Its actionPerformed call must still
		// see the old state, or choosing Default would save blank spinners over the values read
		// from the agent.
		dirty = false;
		initializeCalled = true;
		firstTimeShown = false;
	}

	public Object getNextArgument()
	{
		OracleAgent oracleagent = oracleTemplate.agent;
		// Every limit key is cleared first, including pc_filesystems and pc_streams, which this
		// page never writes. With Default chosen, only rman_defaults and num_channels remain set.
		clearBackupLimitsSettings(oracleagent);
		if(!useDefaults)
		{
			oracleagent.setValue("max_rrate", String.valueOf(((AutoNumberSpinner)readRateNS).getValue()));
			oracleagent.setValue("max_bfssize", String.valueOf(((AutoNumberSpinner)backupPieceNS).getValue()));
			oracleagent.setValue("max_openfiles", String.valueOf(((AutoNumberSpinner)nbrOpenFilesNS).getValue()));
			oracleagent.setValue("max_filesperset", String.valueOf(((AutoNumberSpinner)nbrFilesPerBackupSetNS).getValue()));
			oracleagent.setValue("max_bksetsz", String.valueOf(((AutoNumberSpinner)sizeOfBSNS).getValue()));
			// A blank archived-log spinner, which means archive logs are not backed up, leaves
			// max_archbksetsz unset.
			if(!((AutoNumberSpinner)sizeOfArchLogsNS).isBlank())
			{
				oracleagent.setValue("max_archbksetsz", String.valueOf(((AutoNumberSpinner)sizeOfArchLogsNS).getValue()));
			}
		}
		int i;
		if(useDefaults)
		{
			i = 1;
		} else
		{
			i = 0;
		}
		// Default is written as 1 and Specify as 0, the same encoding initialize reads back.
		oracleagent.setValue("rman_defaults", String.valueOf(i));
		oracleagent.setValue("num_channels", String.valueOf(((AutoNumberSpinner)nbrParallelStreamsNS).getValue()));
		return oracleTemplate;
	}

	private void saveData()
	{
		saveData(false);
	}

	/**
	 * When flag is true, the spinner values are captured even though Default is selected.
	 * actionPerformed uses this just before it blanks the spinners. The archived-log size is taken
	 * only when backup_archlogs has a non-empty user value. A missing value or any exception
	 * counts as not selected.
	 */
	private void saveData(boolean flag)
	{
		boolean flag1;
		try
		{
			String s = oracleTemplate.agent.getUserValue("backup_archlogs");
			flag1 = s.length() > 0;
		}catch(Exception exception)
		{
			flag1 = false;
		}
		if(specifyLimitsRB.isSelected() || flag)
		{
			readRateValue = ((AutoNumberSpinner)readRateNS).getValue();
			backupPieceValue = ((AutoNumberSpinner)backupPieceNS).getValue();
			nbrOpenFilesValue = ((AutoNumberSpinner)nbrOpenFilesNS).getValue();
			nbrFilesPerBackupSetValue = ((AutoNumberSpinner)nbrFilesPerBackupSetNS).getValue();
			sizeOfBSValue = ((AutoNumberSpinner)sizeOfBSNS).getValue();
			if(flag1)
			{
				sizeOfArchLogsValue = ((AutoNumberSpinner)sizeOfArchLogsNS).getValue();
			}
		}
		if(flag1)
		{
			// With Specify chosen, the spinner is the source. Otherwise the last cached size is
			// passed on, so the shared value is never taken from a blank spinner.
			if(specifyLimitsRB.isSelected())
			{
				argSupplier_.setArchLogsValue(((AutoNumberSpinner)sizeOfArchLogsNS).getValue());
			} else
			{
				argSupplier_.setArchLogsValue(sizeOfArchLogsValue);
			}
		}
	}

	public HelpTopicInfo getHelpTopicInfo()
	{
		// Created once and reused on later calls.
		if(myHelp == null)
		{
			myHelp = new HelpTopicInfo(10, "IDD_BK10_LIMITS", true);
		}
		return myHelp;
	}

	/**
	 * Static, so other pages can reset the same agent keys.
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
		// Values are saved only when all spinners pass the check, so invalid input stays on the
		// page.
		boolean flag = ((OracleWizardPanel) this).processSpinnersVector();
		if(flag)
		{
			saveData();
		}
		return flag;
	}

	boolean canGoBack()
	{
		saveData();
		// Clearing this flag stops the doClick in the next initialize from saving the spinner
		// contents again.
		initializeCalled = false;
		return true;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		// Only the Specify button's events enable the fields. Any other source is treated as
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
		// Disabled fields may be blank. Enabled ones must hold a number.
		ioReadRateLB.setEnabled(specifyLimits);
		((AutoNumberSpinner)readRateNS).setEnabled(specifyLimits);
		((AutoNumberSpinner)readRateNS).setAllowBlank(!specifyLimits);
		ioBkpPieceLB.setEnabled(specifyLimits);
		((AutoNumberSpinner)backupPieceNS).setEnabled(specifyLimits);
		((AutoNumberSpinner)backupPieceNS).setAllowBlank(!specifyLimits);
		ioNbrOpenFilesLB.setEnabled(specifyLimits);
		((AutoNumberSpinner)nbrOpenFilesNS).setEnabled(specifyLimits);
		((AutoNumberSpinner)nbrOpenFilesNS).setAllowBlank(!specifyLimits);
		nbrFilesPerBSLB.setEnabled(specifyLimits);
		((AutoNumberSpinner)nbrFilesPerBackupSetNS).setEnabled(specifyLimits);
		((AutoNumberSpinner)nbrFilesPerBackupSetNS).setAllowBlank(!specifyLimits);
		sizeOfBSLB.setEnabled(specifyLimits);
		((AutoNumberSpinner)sizeOfBSNS).setEnabled(specifyLimits);
		((AutoNumberSpinner)sizeOfBSNS).setAllowBlank(!specifyLimits);
		if(specifyLimits)
		{
			((AutoNumberSpinner)readRateNS).setValue(readRateValue);
			((AutoNumberSpinner)backupPieceNS).setValue(backupPieceValue);
			((AutoNumberSpinner)nbrOpenFilesNS).setValue(nbrOpenFilesValue);
			((AutoNumberSpinner)nbrFilesPerBackupSetNS).setValue(nbrFilesPerBackupSetValue);
			((AutoNumberSpinner)sizeOfBSNS).setValue(sizeOfBSValue);
			// The archived-log spinner is editable only when archive logs are being backed up.
			// Otherwise it is blanked.
			if(archLogsSelected)
			{
				((AutoNumberSpinner)sizeOfArchLogsNS).setAllowBlank(false);
				// The archived-log size comes from the arg supplier rather than this page's field,
				// so a value kept there by another visit wins.
				sizeOfArchLogsValue = argSupplier_.getArchLogsValue();
				((AutoNumberSpinner)sizeOfArchLogsNS).setValue(sizeOfArchLogsValue);
			} else
			{
				((AutoNumberSpinner)sizeOfArchLogsNS).setAllowBlank(true);
				((AutoNumberSpinner)sizeOfArchLogsNS).setBlank();
			}
			((AutoNumberSpinner)sizeOfArchLogsNS).setEnabled(archLogsSelected);
			archivedLogsLB.setEnabled(archLogsSelected);
			useDefaults = false;
		} else
		{
			// Capture the spinner values before blanking them, so that choosing Specify again
			// brings the same numbers back. This is skipped on the first show and before
			// initialize has finished, because the spinners then hold nothing that should
			// overwrite the values just read from the agent.
			if(!firstTimeShown && initializeCalled)
			{
				saveData(true);
			}
			((AutoNumberSpinner)readRateNS).setBlank();
			((AutoNumberSpinner)backupPieceNS).setBlank();
			((AutoNumberSpinner)nbrOpenFilesNS).setBlank();
			((AutoNumberSpinner)nbrFilesPerBackupSetNS).setBlank();
			((AutoNumberSpinner)sizeOfBSNS).setBlank();
			archivedLogsLB.setEnabled(false);
			((AutoNumberSpinner)sizeOfArchLogsNS).setEnabled(false);
			((AutoNumberSpinner)sizeOfArchLogsNS).setAllowBlank(true);
			((AutoNumberSpinner)sizeOfArchLogsNS).setBlank();
			useDefaults = true;
		}
	}

	/**
	 * Mirrors the selected radio button. It is set in actionPerformed.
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
	private static final int NBR_COLUMNS = 7;
	private boolean dirty;
	private OracleWizardPanelArgSupplier argSupplier_;
	private boolean initializeCalled;
	/**
	 * Last known limit values. They outlive the blank spinners shown under Default.
	 */
	private int readRateValue;
	private int backupPieceValue;
	private int nbrOpenFilesValue;
	private int nbrFilesPerBackupSetValue;
	private int sizeOfBSValue;
	private int sizeOfArchLogsValue;
	HelpTopicInfo myHelp;
}
