package vrts.dbext;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.HelpTopicInfo;

//
// This panel will query for any user preferences related to arch logs
// and parallelism.
// 
class BackupProxyLimitsPage extends OracleWizardPanel 
		implements LocalizedConstants, TemplateLoadListener, ActionListener {

	//
	// For each streams field, there will be a label and a spinner box.
	// 
	CommonLabel parallelStreamsLB = null;
	DatabaseNumberSpinner overrideNbrParallelNS = null;
	JCheckBox overrideCB = null;
	DatabaseNumberSpinner nbrStreamsPerFileSystemNS = null;
    CommonLabel archivedLogsLB = null;
	DatabaseNumberSpinner sizeOfArchLogsNS = null;

    	//
    	// The template user preferences are stored in 
    	// 
    	OracleRMANBackupTemplate oracleTemplate = null;
    
	private static final int NBR_COLUMNS = 7;
	
	//
	// What it looks like to be in edit mode?
	// there are 2 things that 1st time shown takes care of
	// 1) when we enter into this panel with a new template
	// 2) or this template has never been used during this JVM
	//
	// dirty keeps track of whether the AZT file changed
	//
	private boolean dirty = false;

	private OracleWizardPanelArgSupplier argSupplier_ = null;
		
	private boolean initializeCalled = false;

	//
	// Constructor for this wizard panel.
	// 
	public BackupProxyLimitsPage(OracleWizardPanelArgSupplier argSupplier1) {
		super(10,
              argSupplier1,
              BACKUP_LIMITS_HEADER,
              BACKUP_PROXY_LIMITS_SUBHEADER);

		// Kept to read and store the arch log value and its dirty flag across visits.
		argSupplier_ = argSupplier1;
	
		//
		// make sure the body is a panel - 
		// if it isn't all the spacing is as wide as the panel itself
		//
		InternalBackupProxyLimitsPage body = new InternalBackupProxyLimitsPage(this);
		body.setBorder(new EmptyBorder(ORACLE_PANEL_GAP));
		setBody(body);
		
	}
	
	//
	// Standard Lightwizard panel isBusy() override.
	//
	public boolean isBusy() {
		return (false);
	}

	//
	// Standard Wizard Panel cleanup override
	//
	public void cleanup() {
	
		//
		// Close any Dialog boxes that might be open, which in this case
		// we don't have.
		//
        
	}

	//
	// Get the next panel - this is the next panel in our wizard.
	//
	public int getNextPanel() {
		return (11);
	}
	

    //
	// canGoBack()
	//
	boolean canGoBack() {
	
		//
		// save arch logs if they've been handled
		//
		argSupplier_.setArchLogsValue(sizeOfArchLogsNS.getValue());

	  	// The arch log value is saved above before leaving, so initialize can show it again on
	  	// return. Going back is never refused.
	  	return true;

	}

	//
	// Standard Wizard Panel initialize() override - used to set values in
	// the template prior to displaying this panel.
	//
	public void initialize(Object arg) {
		oracleTemplate = (OracleRMANBackupTemplate) arg;
		OracleAgent agent = oracleTemplate.agent;

		boolean editMode = agent.isEditMode();
		

		boolean hasArchived = false;
		//
		// see if archived logs are part of this backup
		//
		
		try{
			// Any exception from getUserValue counts as no archived logs, including a null result
			// failing on length(). Only a non-empty string turns them on.
       			if (agent.getUserValue("backup_archlogs").length() > 0 ) {
                		hasArchived = true;
			}
		} catch (Exception e ) {
			// value not available, treat as no archived logs
		}

		// see if a BFS backup was selected
		boolean isBFS = false;
		try {
			// Same rule for BFS: only a non-empty pc_filesystems marks a BFS backup.
			if (agent.getValue("pc_filesystems").length() > 0) {
				isBFS = true;
			}
		} catch (Exception e) {
			// value not available, treat as not BFS
		}
	
		// Unlike the other pages, dirty is not cleared here: the override and arch log checks
		// below still read it, so it is reset only at the end of initialize.
		if (firstTimeShown || dirty ) {
			firstTimeShown = false;
			
			// pc_streams must hold an integer, or parseInt throws a NumberFormatException that is
			// not caught here.
			nbrStreamsPerFileSystemNS.setValue(Integer.parseInt(agent.getValue("pc_streams")));	
		}
		
		// restore the override value from the template when it was reloaded
		if (isBFS) {
			// On a reload the override spinner takes pc_filesystems. enableStreamsFields below
			// then forces the checkbox to match isBFS, and when it is on it reloads the spinner
			// again, falling back to 1.
			if (dirty) {
				try {
					overrideNbrParallelNS.setValue(Integer.parseInt(agent.getValue("pc_filesystems")));
				} catch (NumberFormatException nfe) {
					// enableStreamsFields below falls back to 1.
				}
			}
		} else {
			// never filesystems selected
			overrideNbrParallelNS.setBlank();
		}
		
		// at this point we know whether we're changing the settings anyway
		enableStreamsFields(isBFS);
		
		if (hasArchived ) {
			// The arch log size comes from the template after a reload whose dirty flag is still
			// set in the supplier, or in edit mode while the supplier still holds -1. Otherwise
			// the value saved by canGoBack is shown.
			if ((dirty && argSupplier_.getArchLogsDirtyState()) ||
			(editMode && argSupplier_.getArchLogsValue() == -1)) {
				sizeOfArchLogsNS.setValue(Integer.parseInt(agent.getValue("max_archbksetsz"))); 
				
				// Outside edit mode the supplier flag is cleared, so later visits show the saved
				// value instead of rereading the template.
				if (!editMode ){
					 argSupplier_.setArchLogsDirtyState(false);
				}
			} else {
				sizeOfArchLogsNS.setValue(argSupplier_.getArchLogsValue());
			}
		} else {
			sizeOfArchLogsNS.setBlank();
		}
		
		sizeOfArchLogsNS.setEnabled(hasArchived);
		archivedLogsLB.setEnabled(hasArchived);

		// Cleared last, after every check above has read it.
		dirty = false;
		initializeCalled = true;
	}
	
	//
	// Standard Wizard Panel getNextArgument() override - used to update
	// preferences as they are cleared.
	//
	public Object getNextArgument() {
		// Settings of the related limits page are cleared first, before this page writes its own
		// values.
		OracleAgent agent = oracleTemplate.agent;
		
		//
		// clear any settings in other related panels for consistency
		//
		BackupLimitsPage.clearBackupLimitsSettings(agent);
		
		// A blank arch log spinner leaves max_archbksetsz as it was.
		if (!(sizeOfArchLogsNS.isBlank())) {
			agent.setValue("max_archbksetsz", 
			String.valueOf(sizeOfArchLogsNS.getValue()));
		} 

		// are we paralleling by filesystem?
		// WARNING: only use #files value if it is overridden 
		//
		if (overrideCB.isSelected() && !(overrideNbrParallelNS.isBlank())) {
			agent.setValue("pc_filesystems", 
				String.valueOf(overrideNbrParallelNS.getValue()));
		} 
		// pc_streams is always written.
		agent.setValue("pc_streams", String.valueOf(nbrStreamsPerFileSystemNS.getValue()));

		
		//
		// return the template, which is used by the wizard to 
		// determine which panel to show next.
		//
		return (oracleTemplate);
	}

    //
    // Defines help if the user presses the help button.
    //
    HelpTopicInfo myHelp = null;
    public HelpTopicInfo getHelpTopicInfo() {
        if (myHelp == null) {
            //   
            // Backup proxy limits
            //
            myHelp =  new HelpTopicInfo(10,
                                           "IDD_BK11_LIMITS_PROXY",
                                    true);
        }       
        return (myHelp);    
    }
/*
  Callback early in wizard's cycle to ensure no forthcoming
  panels will activate without valid data.
*/                  
    boolean canShowNext(){
            // ensure that all spinner values are valid
            return (processSpinnersVector());
    }                   
    
	private static class InternalBackupProxyLimitsPage extends JPanel {

		private final BackupProxyLimitsPage owner;
		
		public InternalBackupProxyLimitsPage(BackupProxyLimitsPage owner_) {

			owner = owner_;
			
			GridBagConstraints gbc1 = new GridBagConstraints();
			GridBagLayout thisLayout = new GridBagLayout();
			setLayout(thisLayout);
			
			// insets for the textfield spinners
			final Insets spinnerInset = new Insets(0,5,10,0);
			final Insets nsLabelInset = new Insets(0,5,0,0);
            final Insets spinnerInset2 = new Insets(0,5,5,0);


			//
			// create 3 subpanels necessary
			// Set Limits,
			// Output Options,
			JPanel backupLimits = new JPanel();
			backupLimits.setBorder(new TitledBorder(MAX_BACKUP_SET_LIMITS_TITLE));
			gbc1.gridx = 0;
			gbc1.gridy = 0;
			gbc1.weightx = 1;
			gbc1.anchor = GridBagConstraints.NORTHWEST;
			gbc1.fill = GridBagConstraints.HORIZONTAL;
			thisLayout.setConstraints(backupLimits, gbc1);
			add(backupLimits);

			JPanel ioOptions = new JPanel();
			ioOptions.setBorder(new TitledBorder(IO_OUTPUT_TITLE));
			gbc1.gridx = 0;
			gbc1.gridy = 1;
			thisLayout.setConstraints(ioOptions, gbc1);
			add(ioOptions);
			
			//add a panel so that vertical space gets all sucked up by it
			JPanel vspace = new JPanel();
			// The filler row takes all spare height, keeping both titled panels at the top.
			gbc1.weighty=1.0;
			gbc1.gridy=2;
			thisLayout.setConstraints(vspace, gbc1);
			add(vspace);
			
			
			//------------ BACKUP SIZE SUB PANEL -----------------------//
			
			GridBagLayout gblBLS = new GridBagLayout();
			backupLimits.setLayout(gblBLS);
			GridBagConstraints gbcBLS = new GridBagConstraints();
			gbcBLS.gridx=0;
			gbcBLS.gridy=0;
			gbcBLS.weightx=1;
			gbcBLS.anchor = GridBagConstraints.WEST;
			gbcBLS.insets = nsLabelInset;

			//
			// size of backup log NS
			//
			//  Maximum size of the backup set for archived logs
			owner.archivedLogsLB = new CommonLabel(SIZE_BACKUP_SET_FOR_ARCHIVED_LOGS_LABEL);
			gblBLS.setConstraints(owner.archivedLogsLB, gbcBLS);
			backupLimits.add(owner.archivedLogsLB);

			owner.sizeOfArchLogsNS = new DatabaseNumberSpinner(
					NBR_COLUMNS,300000, 1, 1000000,
				         SIZE_BACKUP_SET_FOR_ARCHIVED_LOGS_LABEL);	
			// Registered so that canShowNext validates it along with the other spinners.
			owner.addToSpinnersVector(owner.sizeOfArchLogsNS);
            // Blank is allowed because the field shows nothing when archived logs are not part of
            // the backup.
            owner.sizeOfArchLogsNS.setAllowBlank(true);
			owner.sizeOfArchLogsNS.setBlank();
			gbcBLS.gridy = 1;
			gbcBLS.insets = spinnerInset2;
			gblBLS.setConstraints(owner.sizeOfArchLogsNS, gbcBLS);
			backupLimits.add(owner.sizeOfArchLogsNS);

			//------------------ MULTIPARALLELISM SUB PANEL ---------------//
						
			//
			// Backup and Restore Options
			//
			GridBagLayout gblParallel = new GridBagLayout();
			ioOptions.setLayout(gblParallel);
			GridBagConstraints gbcParallel = new GridBagConstraints();

			owner.overrideCB = new JCheckBox(OVERRIDE_PARALLEL_STREAMS_RB, false);
			
			gbcParallel.gridx=0;
			gbcParallel.gridy=0;
			gbcParallel.insets = nsLabelInset;
			gbcParallel.anchor = GridBagConstraints.WEST;
			gblParallel.setConstraints(owner.overrideCB, gbcParallel);
			ioOptions.add(owner.overrideCB);

			owner.parallelStreamsLB = new CommonLabel(NBR_PARALLEL_STREAMS_LABEL);	
			gbcParallel.gridy = 1;
			gbcParallel.weightx=1;
			gbcParallel.insets = nsLabelInset;
			gbcParallel.anchor = GridBagConstraints.WEST;
			
			gblParallel.setConstraints(owner.parallelStreamsLB, gbcParallel);
			ioOptions.add(owner.parallelStreamsLB);

			owner.overrideNbrParallelNS = new DatabaseNumberSpinner(
					NBR_COLUMNS,1, 1, 64, NBR_PARALLEL_STREAMS_LABEL);	
			owner.addToSpinnersVector(owner.overrideNbrParallelNS);
            owner.overrideNbrParallelNS.setAllowBlank(true);
            owner.overrideNbrParallelNS.setBlank();
			gbcParallel.gridy = 2;
			gbcParallel.insets = spinnerInset;
			
			gblParallel.setConstraints(owner.overrideNbrParallelNS, gbcParallel);
			ioOptions.add(owner.overrideNbrParallelNS);
			
			//
			// number of streams per filesystem
			//
			CommonLabel numberStreamsPerFileSystemLabel = new 
			         CommonLabel(NBR_STREAMS_PER_FS_LABEL);
			gbcParallel.gridy = 3;
			gbcParallel.insets = nsLabelInset;
			gblParallel.setConstraints(numberStreamsPerFileSystemLabel,
				                        gbcParallel);
			ioOptions.add(numberStreamsPerFileSystemLabel);

			
			owner.nbrStreamsPerFileSystemNS = new DatabaseNumberSpinner(
					NBR_COLUMNS, 1, 1, 64, NBR_STREAMS_PER_FS_LABEL);
			owner.addToSpinnersVector(owner.nbrStreamsPerFileSystemNS);
			gbcParallel.gridy = 4;
			gbcParallel.insets = spinnerInset2;
			gblParallel.setConstraints(owner.nbrStreamsPerFileSystemNS, gbcParallel);
			ioOptions.add(owner.nbrStreamsPerFileSystemNS);
			
            owner.overrideCB.addActionListener(owner);
		}
	}

	// Implementation of TemplateLoadListener.  When called, we know
	// we are in edit mode and therefore need to reinitialize this
	// panel when it is next shown.
	//
	public void templateLoaded() {
		dirty = true;
		// This also flags the arch log value in the supplier, so the next initialize rereads it
		// from the template.
		argSupplier_.setArchLogsDirtyState(true);
	}
	
	// override value of # paralleling files?
	public void actionPerformed(ActionEvent e) {
		// Only the override checkbox is handled here. Toggling it turns the parallel field on or
		// off and either reloads or blanks its value.
		if (e.getSource() == overrideCB) {
			enableStreamsFields(overrideCB.isSelected());
		}
	}
	
	// labels & spinners are on or off depending on whether
	// BFS selected
	private void enableStreamsFields (boolean setOn) {
		parallelStreamsLB.setEnabled(setOn);	
		overrideNbrParallelNS.setEnabled(setOn);

		// The checkbox is set here as well, so the call from initialize forces it to match isBFS.
		overrideCB.setSelected(setOn);
        
        if (setOn) {  

            // take the value from pc_filesystems, falling back to 1
            try {
			    // A missing or non-numeric pc_filesystems falls back to 1.
			    overrideNbrParallelNS.setValue(Integer.parseInt(oracleTemplate.agent.getValue("pc_filesystems")));
    		} catch (Exception exc) {
	    		overrideNbrParallelNS.setValue(1);
		    }
        } else {
            overrideNbrParallelNS.setBlank();
        }
	}
	
} // end of class BackupProxyLimitsPage
