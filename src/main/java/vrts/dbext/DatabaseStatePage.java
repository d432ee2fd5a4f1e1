/*
 * Backup wizard page with two check boxes, stored as offline_before_backup and
 * online_after_backup, and a parameter file field, stored as ora_pfile, on the template's
 * OracleAgent. initialize loads them on the first showing or after templateLoaded marks the page
 * dirty. getNextArgument writes "1" or "0" for each box and the trimmed file text.
 * itemStateChanged keeps the file label and field enabled only while at least one box is selected.
 */
package vrts.dbext;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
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

class DatabaseStatePage		extends OracleWizardPanel 
														implements	LocalizedConstants,		
																				ItemListener,
																				TemplateLoadListener {
	JCheckBox offlineCmdsCB = null;
	JCheckBox onlineCmdsCB = null;
	CommonLabel paramFileLB = null; 
	CommonTextField paramFileTF = null; 

	OracleRMANBackupTemplate oracleTemplate = null;
	
  private boolean dirty = false;

  public DatabaseStatePage(OracleWizardPanelArgSupplier supplier) {
		super(7, supplier, 
					DATABASE_STATE_HEADER, DATABASE_STATE_SUBHEADER);

		JComponent body = new InternalDatabaseStatePage(this);
		// These calls must follow the InternalDatabaseStatePage constructor, which creates the
		// check boxes; any earlier and the boxes would still be null.
		offlineCmdsCB.addItemListener(this);
		onlineCmdsCB.addItemListener(this);

		body.setBorder(new EmptyBorder(ORACLE_PANEL_GAP));
		setBody(body);
	}
	
// implement WizardPanel abstract members
	public boolean isBusy() {
		return false;
	}

  public void cleanup() {
	}
  
  public int getNextPanel() {
    return 8;
  }
	
  public void initialize(Object arg) {
  
		oracleTemplate = (OracleRMANBackupTemplate)arg;
		OracleAgent agent = oracleTemplate.agent;
  
  	if (firstTimeShown || dirty) {
  		firstTimeShown = false;
  		dirty = false;
  	
  		// setSelected fires an ItemEvent when the state actually changes, so itemStateChanged
  		// enables or disables the file field to match the loaded values.
  		offlineCmdsCB.setSelected(
  					agent.getValue("offline_before_backup").equals("1"));
  		onlineCmdsCB.setSelected(
  					agent.getValue("online_after_backup").equals("1"));

  		String pfileVal = agent.getValue("ora_pfile");
  		// When no pfile was saved, the value falls back to agent.getORAInitFile(), so the field
  		// shows that file instead of a blank.
  		if (pfileVal.length() == 0)
				pfileVal = agent.getORAInitFile();
  		paramFileTF.setText(pfileVal);
  	}
  }
	
//------------------------------------------------------------------------
//	Get input values from UI.
//------------------------------------------------------------------------
	public Object getNextArgument() {
			
			OracleAgent agent = oracleTemplate.agent;
  
  	agent.clearValue("ora_pfile");
  	agent.setValue("offline_before_backup", 
  											offlineCmdsCB.isSelected() ? "1" : "0");
  	agent.setValue("online_after_backup", 
  											onlineCmdsCB.isSelected() ? "1" : "0");
		// The file text is saved even when both boxes are clear and the field is disabled.
		agent.setValue("ora_pfile", 
														paramFileTF.getText().trim());

		return oracleTemplate;
	}
	
	HelpTopicInfo myHelp = null;
	public HelpTopicInfo getHelpTopicInfo(){
		if (myHelp == null)
			myHelp = new HelpTopicInfo(10, 
																						"IDD_BK7_DB_STATE", true);
		return myHelp;
	}
	
//******************************************************************************
// ItemListener
//******************************************************************************
	public void itemStateChanged(ItemEvent ie) {
		// With offline checked and online clear, the result is true; with both clear, it is false
		// and both the label and the field are disabled.
		boolean enable = offlineCmdsCB.isSelected() || onlineCmdsCB.isSelected();
		paramFileLB.setEnabled(enable);
		paramFileTF.setEnabled(enable);
	}

	private static class InternalDatabaseStatePage extends JPanel {
	
		private final DatabaseStatePage owner;
		
		public InternalDatabaseStatePage(DatabaseStatePage owner) {

			this.owner = owner;
			
			setLayout(new BorderLayout(0, 0));

			JPanel contentPart = new JPanel();
			add(contentPart, BorderLayout.NORTH);

			// GridLayout gives the description, the two boxes and the file panel four rows of
			// equal height.
			contentPart.setLayout(new GridLayout(4, 1, 40, 0));
			MultilineLabel label = 
						new MultilineLabel(BKP_DATABASE_STATE_DESC, 1, 52);
			contentPart.add(label);
			owner.offlineCmdsCB = 
							new MultilineCheckBox(BKP_OFFLINE_CMDS_CB);
			contentPart.add(owner.offlineCmdsCB);

			owner.onlineCmdsCB = 
							new MultilineCheckBox(BKP_ONLINE_CMDS_CB);
			contentPart.add(owner.onlineCmdsCB);

			JPanel panel = new JPanel();
			contentPart.add(panel);
			GridBagLayout layout = new GridBagLayout();
			panel.setLayout(layout);

			owner.paramFileTF = new CommonTextField();

			owner.paramFileLB = new CommonLabel(DB_PARAM_FILE_LABEL);
			owner.paramFileLB.setLabelFor(owner.paramFileTF);
			// Both start disabled to match two unchecked boxes; the setSelected calls in
			// initialize update them once values are loaded.
			owner.paramFileLB.setEnabled(false);
			owner.paramFileTF.setEnabled(false);
			
			GridBagConstraints gc = new GridBagConstraints();
			gc.gridx = 0;
			gc.gridy = 0;
			gc.anchor = GridBagConstraints.WEST;
			layout.setConstraints(owner.paramFileLB, gc);
			panel.add(owner.paramFileLB);
			gc = new GridBagConstraints();
			gc.gridx = 0;
			gc.gridy = 1;
			gc.weightx = 1;
			gc.anchor = GridBagConstraints.WEST;
			gc.fill = GridBagConstraints.HORIZONTAL;
			layout.setConstraints(owner.paramFileTF, gc);
			panel.add(owner.paramFileTF);
		}
	}

	/**
	 * This only marks the page; the boxes and the file field are reloaded at the next initialize.
	 */
	public void templateLoaded() {
		dirty = true;
	}
}
