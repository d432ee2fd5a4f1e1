/*
 * Wizard page that collects a user name, a password and an optional service name, and writes them
 * as the recovery_login, recovery_passwd and recovery_tnsname user values on the template's
 * OracleAgent. The constructor builds the form through InternalCatalogLogonPage, which creates the
 * labels, places the fields and registers this page as their listener. initialize must run before
 * getNextArgument or getHelpTopicInfo, because both read oracleTemplate. Edits to the user name (a
 * TextListener) and to the password (a DocumentListener) recheck whether Next may be enabled; the
 * service name field has no listener and never affects Next.
 */
package vrts.dbext;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.HelpTopicInfo;

class CatalogLogonPage	extends OracleWizardPanel 
											implements LocalizedConstants,
																 TextListener,
																 DocumentListener {
	/**
	 * The labels stay null until InternalCatalogLogonPage creates them in the constructor; the
	 * text fields are created here and only placed by it.
	 */
	CommonLabel			userNameLB = null;
	CommonTextField userNameTF = new CommonTextField();
	CommonLabel			passwordLB = null;
	JPasswordField	passwordTF = new JPasswordField();
	CommonLabel			serviceNameLB = null;
	CommonTextField serviceNameTF = new CommonTextField();
	/**
	 * One event is reused for every password document change, because DocumentListener callbacks
	 * carry a DocumentEvent and textValueChanged expects a TextEvent.
	 */
	TextEvent				te = null;
	
	OracleRMANTemplate oracleTemplate = null;
									 
	public CatalogLogonPage(OracleWizardPanelArgSupplier supplier) {
		super(2, supplier, 
					CATALOG_LOGON_HEADER, CATALOG_LOGON_SUBHEADER);

		JComponent body = new InternalCatalogLogonPage(this);
		body.setBorder(new EmptyBorder(ORACLE_PANEL_GAP));
		setBody(body);
		
		te = new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED);
	}
	
// implement WizardPanel abstract members
	public boolean isBusy() {
		return false;
	}
	
  public void cleanup() {
	}
  
  public int getNextPanel() {
    return 3;
  }
	
  public void initialize(Object arg) {
   
		oracleTemplate = (OracleRMANTemplate)arg;
  	
  	// The fields are cleared only on the first showing, so later visits keep what the user typed
  	// when they go back and forward.
  	if (firstTimeShown) {
  		firstTimeShown = false;
	   	userNameTF.setText("");
  		passwordTF.setText("");
  		serviceNameTF.setText("");
  	}
  	// Next needs a trimmed user name that is not empty and a password that is not empty. The
  	// password is not trimmed, so user "sys" with password " " still enables Next.
  	enableNextButton(userNameTF.getText().trim().length() > 0 &&
  										new String(passwordTF.getPassword()).length() > 0);
  }
	
//------------------------------------------------------------------------
//	Get input values from UI.
//------------------------------------------------------------------------
  public Object getNextArgument() {
			
			OracleAgent agent = oracleTemplate.agent;
  	
	  	// This value is cleared first because the set below runs only for non-empty text; a blank
	  	// service name on this pass then removes a value stored on an earlier pass.
	  	agent.clearUserValue("recovery_tnsname");
	  	agent.setUserValue("recovery_login", 
			  										userNameTF.getText().trim());
			// The password is stored untrimmed, which matches the Next check.
			agent.setUserValue("recovery_passwd", 
												 	new String(passwordTF.getPassword()));
			String serviceName = serviceNameTF.getText().trim();
			if (serviceName.length() > 0)
		  	agent.setUserValue("recovery_tnsname", 
					 									serviceName);
			
			return oracleTemplate;
  }
	
	HelpTopicInfo myHelp = null;
	public HelpTopicInfo getHelpTopicInfo(){
		// The topic is built on the first call and then cached; doingBackup is read only at that
		// point, so the topic stays fixed for the life of this page.
		if (myHelp == null) {
			if (oracleTemplate.doingBackup)
				myHelp = new HelpTopicInfo(10, "IDD_BK3_RECOV_CREDS", 
																						true);
			else
				myHelp = new HelpTopicInfo(10, "IDD_RS3_RECOV_CREDS", 
																						true);
		}
		return myHelp;
	}
	
//******************************************************************************
//	TextListener
//******************************************************************************
	public void textValueChanged(TextEvent e) {
		enableNextButton(userNameTF.getText().trim().length() > 0 &&
	  		 	new String(passwordTF.getPassword()).length() > 0);
	 	
	}
	public void changedUpdate(DocumentEvent e) {}
	
	/**
	 * Both insertions and removals in the password document rerun the same check as a user name
	 * edit; changedUpdate only reports attribute changes and is ignored.
	 */
	public void insertUpdate(DocumentEvent e) {
		textValueChanged(te);
	}
	
	public void removeUpdate(DocumentEvent e) {
		textValueChanged(te);
	}
	
	private void enableNextButton(boolean enable) {
		setEnabled(NEXT, enable);
	}

	private static class InternalCatalogLogonPage extends JPanel {
		
		private final CatalogLogonPage owner;
		
		public InternalCatalogLogonPage(CatalogLogonPage owner) {
			
			this.owner = owner;

			GridBagLayout layout = new GridBagLayout();
			setLayout(layout);
			GridBagConstraints gc = new GridBagConstraints();

			Container contentPanel = new JPanel();
			gc.gridx = 0;
			gc.gridy = 0;
			gc.weightx = 1;
			gc.weighty = 1;
			gc.anchor = GridBagConstraints.NORTHWEST;
			gc.fill = GridBagConstraints.HORIZONTAL;
			layout.setConstraints(contentPanel, gc);
			add(contentPanel);

			GridBagLayout subLayout = new GridBagLayout();
			contentPanel.setLayout(subLayout);

      owner.userNameLB = new CommonLabel(USERNAME_LABEL);
			gc = new GridBagConstraints();
			// Every component sets gridx 0 and leaves gridy at its RELATIVE default, so each one
			// goes in the row below the previous one, giving a single column of label, field,
			// label, field.
			gc.gridx = 0;
			gc.weightx = 1;
			gc.anchor = GridBagConstraints.NORTHWEST;
			gc.fill = GridBagConstraints.NONE;
			subLayout.setConstraints(owner.userNameLB, gc);
			contentPanel.add(owner.userNameLB);
      
			gc = new GridBagConstraints();
			gc.gridx = 0;
			gc.weightx = 1;
			gc.anchor = GridBagConstraints.NORTHWEST;
			gc.fill = GridBagConstraints.HORIZONTAL;
			subLayout.setConstraints(owner.userNameTF, gc);
			contentPanel.add(owner.userNameTF);
      owner.userNameLB.setLabelFor(owner.userNameTF);

      owner.passwordLB = new CommonLabel(PASSWORD_LABEL);
			gc = new GridBagConstraints();
			gc.gridx = 0;
			gc.weightx = 1;
			gc.anchor = GridBagConstraints.WEST;
			gc.fill = GridBagConstraints.NONE;
			// The 10-pixel top inset here and the 10-pixel bottom inset on the password field set
			// the password pair apart from the fields above and below it.
			gc.insets = new Insets(10, 0, 0, 0);
			subLayout.setConstraints(owner.passwordLB, gc);
			contentPanel.add(owner.passwordLB);
      
			gc = new GridBagConstraints();
			gc.gridx = 0;
			gc.weightx = 1;
			gc.anchor = GridBagConstraints.NORTHWEST;
			gc.fill = GridBagConstraints.HORIZONTAL;
			gc.insets = new Insets(0, 0, 10, 0);
		  subLayout.setConstraints(owner.passwordTF, gc);
			contentPanel.add(owner.passwordTF);
			owner.passwordTF.setBackground(Color.white);
      owner.passwordLB.setLabelFor(owner.passwordTF);

      owner.serviceNameLB = new CommonLabel(SERVICE_NAME_LABEL);
			gc = new GridBagConstraints();
			gc.gridx = 0;
			gc.weightx = 1;
			gc.anchor = GridBagConstraints.SOUTHWEST;
			gc.fill = GridBagConstraints.NONE;
			gc.insets = new Insets(0, 0, 0, 0);
			subLayout.setConstraints(owner.serviceNameLB, gc);
			contentPanel.add(owner.serviceNameLB);
      
			gc = new GridBagConstraints();
			gc.gridx = 0;
			gc.weightx = 1;
			gc.anchor = GridBagConstraints.SOUTHWEST;
			gc.fill = GridBagConstraints.HORIZONTAL;
			gc.insets = new Insets(0, 0, 0, 0);
		  subLayout.setConstraints(owner.serviceNameTF, gc);
			contentPanel.add(owner.serviceNameTF);
      owner.serviceNameLB.setLabelFor(owner.serviceNameTF);

		// setting listeners
			owner.userNameTF.addTextListener(owner);
			owner.passwordTF.getDocument().addDocumentListener(owner);

		}
	}
}
