package vrts.dbext;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.HelpTopicInfo;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.Util;

//
// The wizard page that gets the file name format
// and backup set id for this backup template.
// 
class BackupOptionsPage extends OracleWizardPanel 
			implements LocalizedConstants, TextListener,
                                       TemplateLoadListener {
	//
	// TFs for entering the backup set id
	// and the file name format.
	//
	CommonTextField backupIdTF = null;
	CommonTextField fileFmtTF = null;

	//
	// The template user preferences are stored in 
	// 
	OracleRMANBackupTemplate oracleTemplate = null;

	//
	// What it looks like to be in edit mode?
	// there are 2 things that 1st time shown takes care of
	// 1) when we enter into this panel with a new template
	// 2) or this template has never been used during this JVM
	//
	// dirty keeps track of whether the AZT file changed
	//
	private boolean dirty = false;

    		//
    		// Modal confirmation dialog for 'canGoBack()' feature
    		//
		    private AttentionDialog confirmationDialog = null;
    
	//
	// Constructor for this wizard panel.
	// 
	public BackupOptionsPage(OracleWizardPanelArgSupplier argSupplier1) {
		super(5,
              argSupplier1,
              BACKUP_OPTIONS_HEADER,
              BACKUP_OPTIONS_SUBHEADER);

	
		//
		// make sure the body is a panel - 
		// if it isn't all the spacing is as wide as the panel itself
		//
		InternalBackupOptionsPage body = new InternalBackupOptionsPage(this);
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
		return (6);
	}

	//
	// canGoBack()
	//
	public boolean canGoBack() {
	
		//
		// asks user if it is okay to come back 
		//
		if (oracleTemplate.agent.isEditMode() ) { 
        			// In edit mode the user may go back without being asked.
        			return true;
        		} else {
		        	// The dialog is built on first use and reused by later calls.
		        	if (confirmationDialog == null) {
			    	// Button order matters: index 0 must stay Yes for the check below.
			    	String[] toButtons = {
			    		vrts.LocalizedConstants.BT_Yes,
			    		vrts.LocalizedConstants.BT_No
		        		};
			    			confirmationDialog = new AttentionDialog(
		        		Util.getDialog(this),
                			RESET_OPTIONS_VALUES_MSG,
					toButtons, WARNING_TITLE);

				AttentionDialog.resizeDialog(confirmationDialog);
		        	}
        
                	confirmationDialog.setVisible(true);
                	// This blocks until the user answers. Going back is allowed only when the
                	// first button, Yes, was chosen.
                	return confirmationDialog.getSelectedButtonIndex() == 0;
        	}
    
	}

	//
	// Standard Wizard Panel initialize() override - used to set values in
	// the UI fields prior to displaying this panel.
	//
	public void initialize(Object arg) {
		// arg must be an OracleRMANBackupTemplate, or the cast throws a ClassCastException.
		oracleTemplate = (OracleRMANBackupTemplate) arg;
		OracleAgent agent = oracleTemplate.agent;
	
		// Fields are reloaded from the agent only on first show or after templateLoaded. Otherwise
		// the typed text stays, and only the enabled state is refreshed, by the same rule
		// textValueChanged uses.
		if (firstTimeShown || dirty ) {
		
			firstTimeShown = false;
			dirty = false;
		
			//
			// get what's in the user preferences currently.
			//
			fileFmtTF.setText(agent.getValue("bfs_format"));
			backupIdTF.setText(agent.getValue("bk_set_id"));
		}
		else {
		//
		// enable / disable things as needed based on user input
		//
		setEnabled(NEXT, fileFmtTF.getText().trim().length() > 0);
        		}
	}
	
	//
	// Standard Wizard Panel getNextArgument() override - used to update
	// preferences as they are entered.
	//
	public Object getNextArgument() {
		OracleAgent agent = oracleTemplate.agent;


                    // Both values are stored trimmed, and an empty bk_set_id is written as an
                    // empty string.
                    agent.setValue("bfs_format",
                                   fileFmtTF.getText().trim());
		agent.setValue("bk_set_id", backupIdTF.getText().trim());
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
			// Backup Options
			//
			myHelp = new HelpTopicInfo(10,
	 	                                   "IDD_BK6_OPTS",
				                   true);
		}
		return (myHelp);
	}
	
	private static class InternalBackupOptionsPage extends JPanel {

		private final BackupOptionsPage owner;
		
		public InternalBackupOptionsPage(BackupOptionsPage owner_) {
			owner = owner_;
			GridBagLayout thisLayout = new GridBagLayout();
			setLayout(thisLayout);
			GridBagConstraints gbc1 = new GridBagConstraints();
					
			//
			// Label explaining the file format
			//
			MultilineLabel fileFmtDescLabel =
			new MultilineLabel(BACKUP_FILENAME_FMT_DESCRIPTION, 1, 52);
			
			gbc1 = new GridBagConstraints();
			gbc1.gridx = 0;
			gbc1.gridy = 0;
			gbc1.anchor = GridBagConstraints.WEST;
			gbc1.insets = new Insets(0,0,10,0);
			thisLayout.setConstraints(fileFmtDescLabel, gbc1);
			add(fileFmtDescLabel);
			
			// Filename
			CommonLabel fileFmtLabel = 
			new CommonLabel(BACKUP_FILENAME_FMT_LABEL);
			gbc1.gridy = 1;
			gbc1.anchor = GridBagConstraints.WEST;
			gbc1.insets = new Insets(0,0,0,0);
			thisLayout.setConstraints(fileFmtLabel, gbc1);
			add(fileFmtLabel);

			owner.fileFmtTF = new CommonTextField();
			gbc1.gridy = 2;
			gbc1.weightx = 1.0;
			gbc1.anchor = GridBagConstraints.WEST;
			gbc1.fill = GridBagConstraints.HORIZONTAL;
			gbc1.insets = new Insets(0,0,10,0);
			thisLayout.setConstraints(owner.fileFmtTF, gbc1);
			add(owner.fileFmtTF);

			// Backup Set ID
			CommonLabel backupIdLabel = 
			new CommonLabel(BACKUP_SET_ID_LABEL);
			gbc1.gridy = 3;
			gbc1.anchor = GridBagConstraints.WEST;
			// gbc1 is reused from row to row, so the weightx and fill set for the text field must
			// be reset here, or the label would stretch too.
			gbc1.weightx = 0;
			gbc1.fill = GridBagConstraints.NONE;
			gbc1.insets = new Insets(0,0,0,0);
			thisLayout.setConstraints(backupIdLabel, gbc1);
			add(backupIdLabel);

			owner.backupIdTF = new CommonTextField(20);
			gbc1.gridy = 4;
			// weighty on the last row pushes spare height below it, keeping the rows at the top.
			gbc1.weighty = 1;
			gbc1.fill = GridBagConstraints.NONE;
			gbc1.anchor = GridBagConstraints.NORTHWEST;
			thisLayout.setConstraints(owner.backupIdTF, gbc1);
			add(owner.backupIdTF);

			// listeners
			owner.fileFmtTF.addTextListener(owner);
		} // end of constructor
	} // end of InternalBackupOptionsPage

	public void textValueChanged(TextEvent e) {


		// Whitespace-only text counts as empty, the same test initialize applies on later visits.
		setEnabled(NEXT, fileFmtTF.getText().trim().length() > 0);

	}
	
	// Implementation of TemplateLoadListener.  When called, we know
	// we are in edit mode and therefore need to reinitialize this
	// panel when it is next shown.
	//
	public void templateLoaded() {
		dirty = true;
	}
	
}
