/*
 * Collects how the wizard should log on to the target database: operating-system authentication,
 * or a username, password and optional service name. It also records whether a recovery catalog
 * will be used. The constructor has InternalLogonPage build the widgets, store them in this page's
 * fields and register this page as their listener. initialize runs each time the page is shown,
 * and the listeners keep Next enabled only when the entered logon is complete. getNextArgument
 * writes the choices into the template's agent, and getNextPanel picks the following page from the
 * catalog check box.
 */
package vrts.dbext;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.DefaultTextField;
import vrts.common.utilities.FormattedWizardPanel;
import vrts.common.utilities.HelpTopicInfo;
import vrts.common.utilities.LightWizardPanel;

/**
 * This is the page that prompts for RMAN database username and
 * password
 *
 * @see         vrts.dbext.OracleWizardPanel
 */

class LogonPage extends OracleWizardPanel implements LocalizedConstants, ActionListener, TextListener, DocumentListener{
    //instance variables
    JRadioButton osAuthenticationRB = null;
    /**
     * The radio buttons, check box and labels stay null until InternalLogonPage assigns them in
     * the constructor, so every method that touches them relies on construction having finished.
     */
    JRadioButton oracleAuthenticationRB = null;
    /**
     * Holds both authentication buttons so that selecting one deselects the other.
     */
    ButtonGroup bg = new ButtonGroup();
    JCheckBox useRMANCatalogCB = null;
    CommonLabel userNameLB = null;
    /**
     * The text fields exist from field initialization, before InternalLogonPage lays them out and
     * attaches listeners to them.
     */
    CommonTextField userNameTF = new CommonTextField();
    CommonLabel passwordLB = null;
    JPasswordField passwordTF = new JPasswordField();
    CommonLabel serviceNameLB = null;
    CommonTextField serviceNameTF = new CommonTextField();
    
    /**
     * Set by initialize; getNextArgument and getHelpTopicInfo dereference it, so both need
     * initialize to have run first.
     */
    OracleRMANTemplate oracleTemplate = null;
    /**
     * One event built in the constructor and reused by insertUpdate and removeUpdate;
     * textValueChanged never reads its argument.
     */
    TextEvent te = null;

    /**
     * Construct new LogonPage.
     *
     */
    public LogonPage(OracleWizardPanelArgSupplier arg_supplier) {
        // Passes panel number 1 and the header and subheader text to OracleWizardPanel.
        super(1, arg_supplier, LOGON_HEADER, LOGON_SUBHEADER);
        // Must come before anything reads the widget fields, because this call is what creates
        // them.
        JComponent logonPanel = new InternalLogonPage(this);
        logonPanel.setBorder(new EmptyBorder(ORACLE_PANEL_GAP));
        setBody(logonPanel);
        te = new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED);
    }

    /**
     * Test to see if the panel is busy.
     * @return true if busy, otherwise false
     */
    public boolean isBusy() {
        return false;
    }

    /**
     * Cleanup upon exiting the panel.
     */

    public void cleanup() {
    }

    /**
     * Return the next panel.
     * @return the next panel id
     */
    public int getNextPanel() {
        // Defaults to panel 2 when the catalog box is checked; unchecked gives panel 3.
        int rval = 2;
        if(!useRMANCatalogCB.isSelected())
            rval = 3;
        return rval;
    }

     /**
     * Return the previous panel.
     * @return the previous panel id
     */
    public int getPreviousPanel() {
        return 0;
    }

    /**
     * Initialize the panel
     * @param arg is expecting to be an instance of OracleRMANTemplate
     */
    public void initialize(Object arg) {
        // A non-OracleRMANTemplate argument fails here with a ClassCastException.
        oracleTemplate = (OracleRMANTemplate)arg;
        // On the first showing, the page resets to OS authentication, copies the template's
        // username and password, and clears the service name and catalog box.
        // enableLogonFields(false) then greys the fields and, because !enable is true, turns Next
        // on.
        if(firstTimeShown) {
            firstTimeShown = false;
            osAuthenticationRB.setSelected(true);
            oracleAuthenticationRB.setSelected(false);
            userNameTF.setText(oracleTemplate.db_username);
            passwordTF.setText(oracleTemplate.db_password);
            serviceNameTF.setText("");
            useRMANCatalogCB.setSelected(false);
            enableLogonFields(false);
        } else {
            // On later showings, Next is recomputed only under Oracle authentication; with OS
            // authentication it is left as it was.
            if(oracleAuthenticationRB.isSelected())
                enableNextButton(userNameTF.getText().trim().length() > 0 &&
                            (new String(passwordTF.getPassword())).length() > 0);
        }
    }

     /**
     * Get the argument that will be passed to the next wizard
     * page in the 'initialize' method of the next wizard page.
     * This will typically be an object representing the entire
     * state of the wizard.
     * @return the Object to be supplied to next panel
     */
    public Object getNextArgument() {
        // All six credential values are cleared first so that none from an earlier pass survives;
        // only the ones that apply are then set again.
        OracleAgent agent = oracleTemplate.agent;
        agent.clearUserValue("targetdb_login");
        agent.clearUserValue("targetdb_passwd");
        agent.clearUserValue("targetdb_tnsname");
        agent.clearUserValue("recovery_login");
        agent.clearUserValue("recovery_passwd");
        agent.clearUserValue("recovery_tnsname");

        // For Oracle authentication the login is trimmed but the password is stored exactly as
        // typed.
        if(oracleAuthenticationRB.isSelected()) {
            agent.setUserValue("OS_authenticated", "0");
            agent.setUserValue("targetdb_login", userNameTF.getText().trim());
            agent.setUserValue("targetdb_passwd", new String(passwordTF.getPassword()));

            String serviceName =  serviceNameTF.getText().trim();
            // A blank or all-space service name such as "  " trims to empty, so targetdb_tnsname
            // stays cleared.
            if(serviceName.length() > 0)
                agent.setUserValue("targetdb_tnsname", serviceName);
        }
        else {
            // OS authentication stores only the flag "1" and no credentials.
            agent.setUserValue("OS_authenticated", "1");
        }

        if(!useRMANCatalogCB.isSelected()) {
            agent.clearUserValue("recovery_login");
            agent.clearUserValue("recovery_passwd");
            agent.clearUserValue("recovery_tnsname");
        }
        // Returns the same template object, so the agent values just set travel with it to the
        // next page.
        return oracleTemplate;
    }

    /**
     * Built once on the first request. The topic is chosen from doingBackup at that moment and
     * reused on every later call.
     */
    HelpTopicInfo myHelp = null;
    public HelpTopicInfo getHelpTopicInfo() {
        if (myHelp == null) {
            if (oracleTemplate.doingBackup)
                myHelp = new HelpTopicInfo(10, "IDD_BK2_TARGET_CREDS",
                                           true);
            else
                myHelp = new HelpTopicInfo(10, "IDD_RS2_TARGET_CREDS",
                                           true);
        }
        return myHelp;
    }
    
    /**
    * Handles the "clicked" event for the authentication selection
    */
    public void actionPerformed(ActionEvent ae) {
        // Both buttons send their action events here: the OS button disables the logon fields and
        // the Oracle button enables them.
        enableLogonFields(ae.getSource() == oracleAuthenticationRB);
    }

    /**
    * Handles text changed events from the database username and password fields
    */
    public void textValueChanged(TextEvent e) {
        // Next is enabled only when the trimmed username is non-empty and the password has at
        // least one character. The password is not trimmed, so a single space counts: name "scott"
        // with password " " enables Next, while name "  " does not.
        enableNextButton(userNameTF.getText().trim().length() > 0 &&
                        (new String(passwordTF.getPassword())).length() > 0);
    }

    /**
    * Enables/disables the next button depending on whether or not
    * required logon fields have values.
    */
    private void enableNextButton(boolean enable) {
        // NEXT is the wizard's Next button identifier, given to the inherited setEnabled.
        setEnabled(NEXT, enable);
    }

    /**
    * Enables/disables logon fields depending on the state of authentication radio buttons
    */
    private void enableLogonFields(boolean enable) {
        userNameLB.setEnabled(enable);
        userNameTF.setEnabled(enable);
        passwordLB.setEnabled(enable);
        passwordTF.setEnabled(enable);
        // Copies the username field's colours after its enabled state changes, so the two fields
        // always look alike.
        passwordTF.setForeground(userNameTF.getForeground());
        passwordTF.setBackground(userNameTF.getBackground());
        serviceNameLB.setEnabled(enable);
        serviceNameTF.setEnabled(enable);
        // Disabling the fields (OS authentication) always enables Next. Enabling them makes Next
        // depend on the entries, so switching to Oracle authentication with an empty username
        // disables Next.
        enableNextButton(!enable || (userNameTF.getText().trim().length() > 0 &&
                        (new String(passwordTF.getPassword())).length() > 0));
    }
    
    /**
     * Builds the page's widgets into the owner's fields. Each component sits in its own row
     * because gridx is 0 and gridy keeps its default relative value, so rows stack in the order
     * they are added.
     */
    private static class InternalLogonPage extends JPanel {
        private final LogonPage owner;

        public InternalLogonPage(LogonPage owner) {
            this.owner = owner;
            setLayout(new BorderLayout(0,0));
            
            Container centerPanel = new JPanel();
            // Placed at North so the rows keep their preferred heights instead of stretching to
            // fill the dialog.
            add("North", centerPanel);
            
            //center panel layout
            GridBagLayout layout = new GridBagLayout();
            centerPanel.setLayout(layout);
            GridBagConstraints gbc = new GridBagConstraints();
            
            // Titled box that holds the username, password and service name rows.
            JPanel osLogonPanel = new JPanel();
            
            owner.osAuthenticationRB = new JRadioButton(OS_AUTH_RB, true);
            owner.oracleAuthenticationRB = new JRadioButton(ORACLE_AUTH_RB, false);
            owner.bg.add(owner.osAuthenticationRB);
            owner.bg.add(owner.oracleAuthenticationRB);
            gbc.gridx = 0;
            gbc.weightx = 1.0;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.NONE;
            gbc.insets = new Insets(0,10,0,0);
            layout.setConstraints(owner.osAuthenticationRB, gbc);
            centerPanel.add(owner.osAuthenticationRB);

            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.weightx = 1.0;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.NONE;
            gbc.insets = new Insets(0,10,0,0);
            layout.setConstraints(owner.oracleAuthenticationRB, gbc);
            centerPanel.add(owner.oracleAuthenticationRB);

            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.weightx = 1.0;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            layout.setConstraints(osLogonPanel, gbc);
            centerPanel.add(osLogonPanel);
            osLogonPanel.setBorder(new TitledBorder(LOGON_TITLE));

            owner.useRMANCatalogCB = new JCheckBox(RMAN_CATALOG_CB);
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.weightx = 1.0;
            // Only the check box has a vertical weight, so any extra height goes to its row and
            // the rows above stay packed together.
            gbc.weighty = 1.0;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.insets = new Insets(0,0,10,0);
            layout.setConstraints(owner.useRMANCatalogCB, gbc);
            centerPanel.add(owner.useRMANCatalogCB);

            //logon panel layout
            layout = new GridBagLayout();
            osLogonPanel.setLayout(layout);
            owner.userNameLB = new CommonLabel(USERNAME_LABEL);
            
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.weightx = 1.0;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.NONE;
            gbc.insets = new Insets(0,10,0,0);
            layout.setConstraints(owner.userNameLB, gbc);
            osLogonPanel.add(owner.userNameLB);

            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.weightx = 1.0;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets = new Insets(0,10,0,10);
            layout.setConstraints(owner.userNameTF, gbc);
            osLogonPanel.add(owner.userNameTF);

            owner.userNameLB.setLabelFor(owner.userNameTF);

            owner.passwordLB = new CommonLabel(PASSWORD_LABEL);
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.weightx = 1.0;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.fill = GridBagConstraints.NONE;
            gbc.insets = new Insets(10,10,0,0);
            layout.setConstraints(owner.passwordLB, gbc);
            osLogonPanel.add(owner.passwordLB);

            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.weightx = 1.0;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets = new Insets(0,10,10,10);
            layout.setConstraints(owner.passwordTF, gbc);
            osLogonPanel.add(owner.passwordTF);
            // White background that enableLogonFields later replaces with the username field's
            // background.
            owner.passwordTF.setBackground(Color.white);

            owner.passwordLB.setLabelFor(owner.passwordTF);

            owner.serviceNameLB = new CommonLabel(SERVICE_NAME_LABEL);
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.weightx = 1.0;
            gbc.anchor = GridBagConstraints.SOUTHWEST;
            gbc.fill = GridBagConstraints.NONE;
            gbc.insets = new Insets(0,10,0,0);
            layout.setConstraints(owner.serviceNameLB, gbc);
            osLogonPanel.add(owner.serviceNameLB);

            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.weightx = 1.0;
            gbc.anchor = GridBagConstraints.SOUTHWEST;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets = new Insets(0,10,10,10);
            layout.setConstraints(owner.serviceNameTF, gbc);
            osLogonPanel.add(owner.serviceNameTF);

            owner.serviceNameLB.setLabelFor(owner.serviceNameTF);
            
            // Listeners are attached only after every widget exists, because the handlers read all
            // of them.
            owner.osAuthenticationRB.addActionListener(owner);
            owner.oracleAuthenticationRB.addActionListener(owner);
            owner.userNameTF.addTextListener(owner);
            // Password changes arrive through the field's Document and are forwarded by
            // insertUpdate and removeUpdate.
            owner.passwordTF.getDocument().addDocumentListener(owner);

        }
    }

    /**
     * Attribute-only changes do not alter the text, so the Next state needs no update.
     */
    public void changedUpdate(DocumentEvent documentEvent){
    }

    public void insertUpdate(DocumentEvent documentEvent){
        // Typing in the password field re-evaluates Next the same way username edits do.
        textValueChanged(te);
    }

    public void removeUpdate(DocumentEvent documentEvent){
        textValueChanged(te);
    }
}
