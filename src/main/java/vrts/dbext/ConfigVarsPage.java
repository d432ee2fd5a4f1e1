/*
 * Backup wizard page with four text fields that it copies to and from the classname, schedule,
 * server and client values of the template's OracleAgent. initialize loads the fields from the
 * agent on the first showing, and again after templateLoaded has set dirty; on other visits the
 * user's text is kept. getNextArgument writes the trimmed text back, and getNextPanel picks the
 * next page from the agent's bk_method value. The InternalConfigVarsPage constructor creates the
 * four fields and stores them on this page, so they exist before initialize runs.
 */
package vrts.dbext;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.HelpTopicInfo;
import vrts.common.utilities.MultilineLabel;

class ConfigVarsPage	extends OracleWizardPanel 
																	implements LocalizedConstants,		
																							TemplateLoadListener {
	CommonTextField classNameTF = null;
	CommonTextField scheduleNameTF = null;
	CommonTextField serverNameTF = null;
	CommonTextField clientNameTF = null;
	
	OracleRMANBackupTemplate oracleTemplate = null;
	
  /**
   * templateLoaded sets this so the next initialize reloads the fields from the newly loaded
   * template instead of keeping earlier edits.
   */
  private boolean dirty = false;

	public ConfigVarsPage(OracleWizardPanelArgSupplier supplier) {
		super(8, supplier, 
					CONFIG_VARS_HEADER, CONFIG_VARS_SUBHEADER);

		JComponent body = new InternalConfigVarsPage(this);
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
  	// Panel 9 follows when no template has been set yet or when bk_method is exactly "103"; any
  	// other bk_method, such as "0", leads to panel 10.
  	int nextPanel = 9;

		if (oracleTemplate != null &&
			  !oracleTemplate.agent.getValue("bk_method").equals("103"))
			nextPanel = 10;

    return nextPanel;
  }
	
  public void initialize(Object arg) {
   	
		oracleTemplate = (OracleRMANBackupTemplate)arg;
		OracleAgent agent = oracleTemplate.agent;
  	
  	// Without the dirty check, a loaded template would leave the old text in the fields, and
  	// getNextArgument would then write that text back over the loaded values.
  	if (firstTimeShown || dirty) {
  		firstTimeShown = false;
  		dirty = false;
   		
   		classNameTF.setText(
   					agent.getValue("classname"));
   		scheduleNameTF.setText(
   					agent.getValue("schedule"));
   		serverNameTF.setText(
   					agent.getValue("server"));
   		clientNameTF.setText(
   					agent.getValue("client"));
  	}
  }
	
	public Object getNextArgument() {
  	
		OracleAgent agent = oracleTemplate.agent;
   		
		// Text is trimmed before it is stored, so " prod " is saved as "prod". An empty field
		// stores an empty string rather than clearing the value.
		agent.setValue("classname", 
				classNameTF.getText().trim());
		agent.setValue("schedule", 
				scheduleNameTF.getText().trim());
		agent.setValue("server", 
				serverNameTF.getText().trim());
		agent.setValue("client", 
				clientNameTF.getText().trim());
		return oracleTemplate;
	}
	
	HelpTopicInfo myHelp = null;
	public HelpTopicInfo getHelpTopicInfo(){
		// The topic is created once and reused on later calls.
		if (myHelp == null)
			myHelp = new HelpTopicInfo(10, 
																								"IDD_BK9_CONFIG_VARS", true);
		return myHelp;
	}
	
	/**
	 * Content sits in NORTH so it keeps its preferred height instead of stretching. Row 0 holds
	 * the two messages. Row 1 splits into two equal columns: leftColumnPanel is the left column (class,
	 * schedule) and rightColumnPanel is the right column (server, client).
	 */
	private static class InternalConfigVarsPage extends JPanel {
	
		private final ConfigVarsPage owner;
		
		public InternalConfigVarsPage(ConfigVarsPage owner) {

			this.owner = owner;

			setLayout(new BorderLayout(0, 0));
			
			JPanel panel = new JPanel();
			add(panel, BorderLayout.NORTH);
			
			GridBagLayout layout = new GridBagLayout();
			panel.setLayout(layout);

			JPanel messagePanel = new JPanel();
			GridBagConstraints gc = new GridBagConstraints();
			gc.gridx = 0;
			gc.gridy = 0;
			gc.weightx = 1;
			gc.weighty = 1;
			gc.anchor = GridBagConstraints.NORTH;
			gc.fill = GridBagConstraints.HORIZONTAL;
			layout.setConstraints(messagePanel, gc);
			panel.add(messagePanel);

			JPanel columnsPanel = new JPanel();
			columnsPanel.setLayout(new GridLayout(1, 2));
			
			// gc is reused from messagePanel, so columnsPanel keeps gridx 0, weightx 1, NORTH and
			// HORIZONTAL fill. Only the row and the vertical weight change.
			gc.gridy = 1;
			gc.gridwidth = 1;
			gc.weighty = 0;
			layout.setConstraints(columnsPanel, gc);
			panel.add(columnsPanel);

			JPanel leftColumnPanel = new JPanel();
			JPanel rightColumnPanel = new JPanel();
			columnsPanel.add(leftColumnPanel);
			columnsPanel.add(rightColumnPanel);

			GridBagLayout topLayout = new GridBagLayout();
			messagePanel.setLayout(topLayout);
			
			MultilineLabel msgLabel = 
			  		new MultilineLabel(CONFIG_VARS_MSG1_LABEL, 1, 52);
			gc = new GridBagConstraints();
			gc.gridx = 0;
			gc.gridy = 0;
			gc.weightx = 1;
			gc.anchor = GridBagConstraints.NORTHWEST;
			gc.fill = GridBagConstraints.HORIZONTAL;
			topLayout.setConstraints(msgLabel, gc);
			messagePanel.add(msgLabel);
			
			msgLabel = new MultilineLabel(CONFIG_VARS_MSG2_LABEL, 1, 52);
			gc.gridy = 1;
			// gc still holds gridx 0, weightx 1, NORTHWEST and HORIZONTAL from the first message;
			// the second message moves to row 1 with 16 pixels above it and 10 below.
			gc.insets = new Insets(16, 0, 10, 0);
			topLayout.setConstraints(msgLabel, gc);
			messagePanel.add(msgLabel);

			// The 20-pixel right inset on left-column components and the 20-pixel left inset on
			// right-column components leave a gap between the two halves. The Less and LeftMoreTop
			// variants add 10 pixels above each second label.
			Insets insetVerticalMore = new Insets(0, 0, 0, 20);
			Insets insetVerticalLess = new Insets(10, 0, 0, 20);
			CommonLabel label;

			label = new CommonLabel(CLASS_NAME_LABEL);
			GridBagLayout leftColumnLayout = new GridBagLayout();
			leftColumnPanel.setLayout(leftColumnLayout);
			gc = new GridBagConstraints();
			gc.gridx = 0;
			gc.gridy = 0;
			gc.weightx = 1;
			gc.weighty = 1;
			gc.insets = insetVerticalMore;
			gc.anchor = GridBagConstraints.NORTHWEST;
			leftColumnLayout.setConstraints(label, gc);
			leftColumnPanel.add(label);

			owner.classNameTF = new CommonTextField();
			gc.gridy = 1;
			// gc is reused down the column, and each step changes only the row, weights, fill and
			// insets it needs. That is why the schedule label sets fill back to NONE while the
			// fields use HORIZONTAL.
			gc.weightx = 0;
			gc.weighty = 0;
			gc.fill = GridBagConstraints.HORIZONTAL;
			leftColumnLayout.setConstraints(owner.classNameTF, gc);
			leftColumnPanel.add(owner.classNameTF);

			label = new CommonLabel(SCHEDULE_NAME_LABEL);
			gc.gridy = 2;
			gc.fill = GridBagConstraints.NONE;
			gc.insets = insetVerticalLess;
			leftColumnLayout.setConstraints(label, gc);
			leftColumnPanel.add(label);

			owner.scheduleNameTF = new CommonTextField();
			gc.gridy = 3;
			gc.insets = insetVerticalMore;
			gc.fill = GridBagConstraints.HORIZONTAL;
			leftColumnLayout.setConstraints(owner.scheduleNameTF, gc);
			leftColumnPanel.add(owner.scheduleNameTF);

			GridBagLayout rightColumnLayout = new GridBagLayout();
			rightColumnPanel.setLayout(rightColumnLayout);
			gc.insets = insetVerticalMore;
			Insets insetLeftMore = new Insets(0, 20, 0, 0);
			Insets insetLeftMoreTop = new Insets(10, 20, 0, 0);
		  
			label = new CommonLabel(SERVER_NAME_LABEL);
			// A fresh GridBagConstraints here discards the values set above, so the right column's
			// settings start from the defaults.
			gc = new GridBagConstraints();
			gc.gridx = 0;
			gc.gridy = 0;
			gc.weightx = 1;
			gc.weighty = 1;
			gc.anchor = GridBagConstraints.NORTHWEST;
			gc.insets = insetLeftMore;
			rightColumnLayout.setConstraints(label, gc);
			rightColumnPanel.add(label);
			
			owner.serverNameTF = new CommonTextField();
			gc.gridy = 1;
			gc.weightx = 0;
			gc.weighty = 0;
			gc.fill = GridBagConstraints.HORIZONTAL;
			rightColumnLayout.setConstraints(owner.serverNameTF, gc);
			rightColumnPanel.add(owner.serverNameTF);
			
			label = new CommonLabel(CLIENT_NAME_LABEL);
			gc.gridy = 2;
			gc.fill = GridBagConstraints.NONE;
			gc.insets = insetLeftMoreTop;
			rightColumnLayout.setConstraints(label, gc);
			rightColumnPanel.add(label);
			
			owner.clientNameTF = new CommonTextField();
			gc.gridy = 3;
			gc.fill = GridBagConstraints.HORIZONTAL;
			gc.insets = insetLeftMore;
			rightColumnLayout.setConstraints(owner.clientNameTF, gc);
			rightColumnPanel.add(owner.clientNameTF);
		}
	}
	/**
	 * This only marks the page; the fields are refreshed at the next initialize.
	 */
	public void templateLoaded() {
		dirty = true;
	}
}
