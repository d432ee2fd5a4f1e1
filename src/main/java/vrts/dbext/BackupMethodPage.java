package vrts.dbext;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.CommonRadioButton;
import vrts.common.utilities.HelpTopicInfo;
import vrts.common.utilities.MultilineLabel;

//
// The wizard page that decides whether the backup will be proxy or local.
// 
class BackupMethodPage extends OracleWizardPanel 
			implements LocalizedConstants, TemplateLoadListener  {
	
	//
	// The template user preferences are stored in 
	// 
	OracleRMANBackupTemplate oracleTemplate = null;


	//
	// Radio buttons.
	//
	CommonRadioButton normalRB = null;
	CommonRadioButton proxyBLIRB = null;
	CommonRadioButton proxyOffhostRB = null;
	ButtonGroup methodBG = new ButtonGroup();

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
	// Constructor for this wizard panel.
	// 
	public BackupMethodPage(OracleWizardPanelArgSupplier argSupplier1) {
		super(6,
              argSupplier1,
              BACKUP_METHOD_HEADER,
              BACKUP_METHOD_SUBHEADER);

	
		//
		// make sure the body is a panel - 
		// if it isn't all the spacing is as wide as the panel itself
		//
		InternalBackupMethodPage body = new InternalBackupMethodPage(this);
		body.setBorder(new EmptyBorder(ORACLE_PANEL_GAP));
		setBody(body);
		
	}
	
	//
	// Standard Lightwizard panel isBusy() override.
	//
	public boolean isBusy() {
		return false;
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
		return (7);
	}

	//
	// Standard Wizard Panel initialize() override - used to set values in
	// the template prior to displaying this panel.
	//
	public void initialize(Object arg) {
		// arg must be an OracleRMANBackupTemplate, or the cast throws a ClassCastException.
		oracleTemplate = (OracleRMANBackupTemplate) arg;
		OracleAgent agent = oracleTemplate.agent;
		
		
		// Both flags are cleared before loading, so later visits keep the user's choice until
		// templateLoaded marks the page dirty again.
		if (firstTimeShown || dirty ) {
		
			firstTimeShown = false;
			dirty = false;
		
			//
			// get what's in the template currently.
			//
			String bkup_method = agent.getValue("bk_method");
			
			// try to set this up once to give the leasts chance of shiftstate weirdness during
			// buttongroup processing
			normalRB.setSelected(bkup_method.equals("103"));
			// As with normalRB above, each button is set from its own code: 103 for normal, 104
			// for proxy BLI and 105 for proxy offhost. bk_method must not be null here. A code
			// matching none of the three selects no new button, so the group keeps its current
			// one.
			proxyBLIRB.setSelected(bkup_method.equals("104"));
			proxyOffhostRB.setSelected(bkup_method.equals("105"));
		}
	}

	//
	// Standard Wizard Panel getNextArgument() override - used to update
	// preferences as they are cleared.
	//
	public Object getNextArgument() {
		OracleAgent agent = oracleTemplate.agent;
		// make sure the pages stay consistent
		   String bkup_method = "103";
             // Normal (103) is the fallback whenever neither proxy button is selected, using the
             // same code mapping that initialize reads back.
             if (proxyBLIRB.isSelected())
                    bkup_method = "104";
                else if (proxyOffhostRB.isSelected())
                        bkup_method = "105";
                // This is written on every Next, so bk_method always leaves this page as one of
                // the three codes.
                agent.setValue("bk_method", bkup_method);
	
		//
		// return the template, which is used by the wizard to 
		// determine which panel to show next.
		//
		return (oracleTemplate);
	}

	//
	// Display information for the help button when it's pressed.
	//
	
	HelpTopicInfo myHelp = null;
	public HelpTopicInfo getHelpTopicInfo() {
		if (myHelp == null) {
			//
			// Backup Method
			//
			myHelp = new HelpTopicInfo(10,
	 	                                   "IDD_BK8_METHOD",
				                   true);
		}
		return (myHelp);
	}
	
	private static class InternalBackupMethodPage extends JPanel {

		private final BackupMethodPage owner;
		
		public InternalBackupMethodPage(BackupMethodPage owner_) {

			owner = owner_;
			GridBagLayout thisLayout = new GridBagLayout();
			setLayout(thisLayout);
			GridBagConstraints labelGbc = new GridBagConstraints();

			//
			// multiline label with stuff in it
			//
			MultilineLabel descrip = new MultilineLabel(
                 			BACKUP_METHOD_MSG,
					1,
					52);
			labelGbc.gridx = 0;
			labelGbc.weightx = 1;
			labelGbc.insets = new Insets(0, 0, 10, 0);
			labelGbc.anchor = GridBagConstraints.NORTHWEST;
			labelGbc.fill = GridBagConstraints.HORIZONTAL;
			thisLayout.setConstraints(descrip, labelGbc);
			add(descrip);

			//
			// Normal Backup
			//
			owner.normalRB = new CommonRadioButton(NORMAL_RB, true);
			GridBagConstraints buttonGbc = new GridBagConstraints();
			buttonGbc.gridx = 0;
			buttonGbc.weightx = 1;
			buttonGbc.insets = new Insets(0,0,0,0);
			buttonGbc.anchor = GridBagConstraints.NORTHWEST;
			buttonGbc.fill = GridBagConstraints.HORIZONTAL;
			thisLayout.setConstraints(owner.normalRB, buttonGbc);
			add(owner.normalRB);
	
			owner.proxyBLIRB = new CommonRadioButton(PROXY_BLI_RB);
			thisLayout.setConstraints(owner.proxyBLIRB, buttonGbc);
			add(owner.proxyBLIRB);

			owner.proxyOffhostRB = new CommonRadioButton(PROXY_OFFHOST_RB);
			// Only the last row takes extra height, keeping the buttons packed at the top.
			buttonGbc.weighty = 1.0;
			thisLayout.setConstraints(owner.proxyOffhostRB, buttonGbc);
			add(owner.proxyOffhostRB);

			// The group makes the three choices exclusive. normalRB starts selected, so a page
			// never initialized still reports normal.
			owner.methodBG.add(owner.normalRB);
			owner.methodBG.add(owner.proxyBLIRB);
			owner.methodBG.add(owner.proxyOffhostRB);
	


		}
	}
	// Implementation of TemplateLoadListener.  When called, we know
	// we are in edit mode and therefore need to reinitialize this
	// panel when it is next shown.
	//
	public void templateLoaded() {
		dirty = true;
	}
}
