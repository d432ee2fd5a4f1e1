/*
 * Modal dialog that collects a database user name and password. OK is enabled only while both
 * fields hold text. Each show centres the dialog over its parent, and FocusRequestor puts focus in
 * the user name field once per showing. The caller shows the dialog, then reads result and the
 * getters.
 */
package vrts.dbext;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonUtil;

public class OracleLoginDlg extends CommonDialog 
     implements  ActionListener,
                 DocumentListener, LocalizedConstants    
{
    /**
     * Values for result. Only the OK button sets OK, so any other way of closing leaves CANCEL.
     */
    final static public int OK = 0;
    final static public int CANCEL = 1;

    CommonLabel serverLabel;
    JTextField serverName;
    
    CommonLabel userLabel ;
    JTextField userName ;

    CommonLabel passwordLabel;
    JPasswordField passwordField;

    JPanel buttonPanel;
    CommonImageButton okButton;
    CommonImageButton cancelButton;

    public int result = CANCEL ;
	
    /**
     * Set on every show and cleared on the first activation, so focus is requested once per
     * showing rather than on each reactivation.
     */
    boolean requestFocusUponActivation_ = true;	    

    public OracleLoginDlg( Frame owner, 
			String uname, String password ) 
    {
	super(owner, true);

	setTitle(DATABASE_CONNECT_INFO_TITLE);
	
	GridBagLayout g;
	GridBagConstraints c;
	g = new GridBagLayout();
	c = new GridBagConstraints();
	getContentPane().setLayout(g);

	// Set up the initial size, this will be adjusted when pack() is called
	setSize(324,194);

	// Initialize with invisible - setVisible will pop it up when needed
	setVisible(false);

	// username
	userLabel = new CommonLabel(USERNAME_LABEL_SYSDBA);
	// Every component uses gridx 0 with the default gridy, so the layout stacks them in one column
	// in the order added: label, field, label, field, buttons.
	c = new GridBagConstraints();
	c.gridx=0;
	c.anchor = GridBagConstraints.NORTHWEST;
	c.fill = GridBagConstraints.NONE;
	c.insets = new Insets(20,20,0,0);

	g.setConstraints( userLabel, c);
	getContentPane().add(userLabel);

	userName = new JTextField(uname);
	userName.setBackground(Color.white);

	c = new GridBagConstraints();
	c.gridx=0;
	c.anchor = GridBagConstraints.NORTHWEST;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.insets = new Insets(0,20,0,20);

	g.setConstraints( userName, c);
	getContentPane().add(userName);

	userLabel.setLabelFor(userName);    

	// password
	passwordLabel = new CommonLabel(PASSWORD_LABEL);
	c = new GridBagConstraints();
	c.gridx=0;
	c.anchor = GridBagConstraints.NORTHWEST;
	c.fill = GridBagConstraints.NONE;
	c.insets = new Insets(10,20,0,0);

	g.setConstraints( passwordLabel, c);
	getContentPane().add(passwordLabel);

	passwordField = new JPasswordField(password);
	passwordField.setBackground(Color.white);

	c = new GridBagConstraints();
	c.gridx=0;
	c.anchor = GridBagConstraints.NORTHWEST;
	c.fill = GridBagConstraints.HORIZONTAL;
	// ipadx adds 250 pixels to the password field's width. The column takes its widest component,
	// and the user name field fills horizontally to match.
	c.ipadx = 250;
	c.insets = new Insets(0,20,0,20);

	g.setConstraints( passwordField, c);
	getContentPane().add(passwordField);

	passwordLabel.setLabelFor(passwordField);    

	// ok/cancel
	buttonPanel = new JPanel(new BorderLayout(0,0));
	c = new GridBagConstraints();
	c.gridx=0;
	c.anchor = GridBagConstraints.SOUTH;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.insets = new Insets(20,20,20,20);

	g.setConstraints( buttonPanel, c);
	getContentPane().add(buttonPanel);

	okButton = new CommonImageButton(vrts.LocalizedConstants.BT_OK);
	buttonPanel.add("West", okButton);
	// OK starts disabled; only setOKButtonEnableState turns it on, once both fields hold text.
	okButton.setEnabled(false);

	cancelButton = new CommonImageButton(vrts.LocalizedConstants.BT_Cancel);
	buttonPanel.add("East", cancelButton);
	
	okButton.addActionListener(this);
	cancelButton.addActionListener(this);

	// Every insert or removal in either field re-runs the enable check.
	userName.getDocument().addDocumentListener(this);
	passwordField.getDocument().addDocumentListener(this);
	// A login handed in filled enables OK at once.
	setOKButtonEnableState();

	addWindowListener(new FocusRequestor(this));

	pack();
    }

    public void setVisible(boolean visible)
    {
	if (visible) 
	{
	    // center the dialog over its parent

	    Rectangle parentBounds = getParent().getBounds();
	    Rectangle bounds = getBounds();
	    setLocation(parentBounds.x + (parentBounds.width - bounds.width)/2,
			parentBounds.y + (parentBounds.height - bounds.height)/2);

	    // Each show makes Cancel the default button, so Enter cancels until an edit re-runs
	    // setOKButtonEnableState.
	    setDefaultButton(cancelButton);
	    requestFocusUponActivation_ = true;
	}

	super.setVisible(visible);
    }

    static class FocusRequestor extends WindowAdapter 
    implements Runnable
    {
	FocusRequestor(OracleLoginDlg loginDlg)
	{
	    loginDlg_ = loginDlg;
	}

	public void run() 
	{
	    loginDlg_.userName.requestFocus();
	}

	public void windowActivated(WindowEvent e)
	{
	    if (loginDlg_.isVisible() && loginDlg_.requestFocusUponActivation_)
	    {
		loginDlg_.requestFocusUponActivation_ = false;
		// Hands this Runnable to CommonUtil.invokeLater; its run method moves focus to the user
		// name field.
		CommonUtil.invokeLater(this);
	    }
	}

	private final OracleLoginDlg loginDlg_;
    }

    public void addNotify() 
    {
	
	// The size is read before super.addNotify creates the native window, since the insets are
	// known only afterwards. It is then grown by the insets once; for example, insets of 30 top
	// and 4 on the other sides turn 324x194 into 332x228.
	Dimension size = getSize();
	super.addNotify();
	if (frameSizeAdjusted)
	    return;
	frameSizeAdjusted = true;
	
	// Adjust size of frame according to the insets
	Insets insets = getInsets();
	setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
	
    }
    
    /**
     * Guards addNotify so the inset adjustment is applied at most once per dialog.
     */
    boolean frameSizeAdjusted = false;


   /**
    *        User Name
    */
   public String getUserName()
   {
      return userName.getText() ;
   }

   public void  setUserName( String userName )
   {
       this.userName.setText( userName);
   }

   /**
    *       Password
    */
   public String getPassword()
   {
      // Copies the field's char array into a new String each call.
      return new String ( passwordField.getPassword() );
   }

   public void setPassword(String password)
   {
       passwordField.setText( password );
   }


    public void actionPerformed(ActionEvent event)
    {
	Object eventSource = event.getSource();

	if ( eventSource == okButton )
	{
	    result = OK;
	    setVisible(false);
	}
	else if ( eventSource == cancelButton )
	{
	    result = CANCEL;
	    setVisible(false);
	}
    }

    // This method should be called whenever there are changes in the contents of 
    // the textfields.   Based on what the field contains, it determines which 
    // button should be the default button.
    //

    private void setOKButtonEnableState()
    {
	// Only the user name is trimmed. A name of spaces keeps OK disabled, while a password of
	// spaces enables it.
	boolean enableOKButton = userName.getText().trim().length() > 0; 
	String password = new String( passwordField.getPassword() );

	enableOKButton = enableOKButton && (password.length() > 0); 

        okButton.setEnabled(enableOKButton);

	// Keeps Enter tied to OK only while OK is usable.
	if (enableOKButton)
	    setDefaultButton(okButton);
	else
	    setDefaultButton(cancelButton);
    }
 
    // implementing the DocumentListener interface
    // Just call to setOKButtonEnableState()
    
    public void changedUpdate(   DocumentEvent e)   
    {
	// Attribute changes also re-run the check, though they do not change the text.
	setOKButtonEnableState();
    }
    
    public void insertUpdate(    DocumentEvent e)   
    {
	setOKButtonEnableState();
    }
    
    public void removeUpdate(    DocumentEvent e)  
    {
	setOKButtonEnableState();
    }

}
