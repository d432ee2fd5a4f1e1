/*
 * Modal dialog that collects target-database and optional recovery-catalog logon details and, on
 * OK, writes them as keyed user values to the OracleAgent from an OTAArgumentSupplier. Two grouped
 * radio buttons choose OS or Oracle authentication, and a checkbox turns the catalog fields on.
 * Each radio click, checkbox toggle or edit of a user-name or password field runs
 * setOKButtonState, which enables OK only when the required fields are non-blank. ButtonActions
 * routes OK, Cancel and Help, and okPressed_ tells the caller whether OK closed the dialog.
 * guiInit selects neither radio button, so resetFields sets the OS-authenticated, catalog-off
 * starting state.
 */
package vrts.dbext;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.Util;

/**
 * Handles its own text, document and action events; label and title texts such as LOGON_HEADER
 * come from the two implemented constant interfaces.
 */
public class OracleTemplateLogonDialog extends CommonDialog
         implements ActionListener, TextListener, DocumentListener, WindowListener, 
         LocalizedConstants, OracleHelpConstants {

  JPanel mainPanel = new JPanel();
  GridBagLayout mainPanelGBL = new GridBagLayout();
  JPanel buttonPanel = new JPanel();
  private boolean iconified = false;
  private boolean firstTimeShown = true;
  /**
   * Set by addNotify after its one-time shift by the window insets, so a later addNotify skips the
   * shift.
   */
  boolean fComponentsAdjusted = false;
  /**
   * One event built in each constructor and passed to textValueChanged by the DocumentListener
   * methods, so Swing document edits take the same path as AWT text events.
   */
  private TextEvent textEvent = null;
  /**
   * Gives the owner dialog and the agent to write to; stays null with the Frame constructor.
   */
  private OTAArgumentSupplier argSupplier_ = null;
  /**
   * True only after OK closed the dialog and false after Cancel; closing with the close box leaves
   * it at its last value.
   */
  public boolean okPressed_ = false;
  GridBagLayout buttonPanelGBL = new GridBagLayout();
  JPanel bottomContainerPanel = new JPanel();
  CommonImageButton okButton;
  CommonImageButton cancelButton;
  GridLayout spacerPanelGL = new GridLayout();
  JPanel spacerPanel = new JPanel();
  /**
   * One row of four equal cells, OK, Cancel, spacer and Help, with 10-pixel gaps.
   */
  GridLayout bottomContainerPaneGL = new GridLayout(1,4,10,10);
  CommonImageButton helpButton;
  JPanel mainContainerPanel = new JPanel();
  GridBagLayout mainContainerPanelGBL = new GridBagLayout();
  JPanel wrapperPanel = new JPanel();
  /**
   * Puts the target panel on the left and the catalog panel on the right, each half the width.
   */
  GridLayout wrapperPanelGL = new GridLayout(1,2);
  GridBagLayout oraclePanelGBL = new GridBagLayout();
  GridBagLayout targetPanelGBL = new GridBagLayout();
  JPanel targetPanel = new JPanel();
  CommonLabel serviceNameLB = new CommonLabel();
  CommonTextField userNameTF = new CommonTextField();
  JPasswordField passwordTF = new JPasswordField();
  CommonLabel userNameLB = new CommonLabel();
  JPanel oraclePanel = new JPanel();
  CommonTextField serviceNameTF = new CommonTextField();
  CommonLabel passwordLB = new CommonLabel();
  JCheckBox useRMANCatalogCB = new JCheckBox();
  GridBagLayout catalogPanelGBL = new GridBagLayout();
  CommonTextField catalogUserNameTF = new CommonTextField();
  JPasswordField catalogPasswordTF = new JPasswordField();
  JPanel catalogPanel = new JPanel();
  CommonTextField catalogServiceNameTF = new CommonTextField();
  CommonLabel catalogUserNameLB = new CommonLabel();
  CommonLabel catalogPasswordLB = new CommonLabel();
  CommonLabel catalogServiceNameLB = new CommonLabel();
  CommonLabel continueLabel;
  JRadioButton osAuthenticationRB = new JRadioButton();
  JRadioButton oracleAuthenticationRB = new JRadioButton();
  /**
   * Makes the two authentication radio buttons mutually exclusive.
   */
  ButtonGroup bg = new ButtonGroup();

  /**
   * Leaves argSupplier_ null, so OK writes no values and only closes the dialog.
   */
  public OracleTemplateLogonDialog(Frame frame, String title) {
    super(frame, title, true);
    textEvent = new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED);
    // A failure in guiInit is printed and swallowed, and pack still sizes whatever was built.
    try {
      guiInit();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
    pack();
  }

  public OracleTemplateLogonDialog(OTAArgumentSupplier argSupplier, String title) {
    // The supplier's dialog becomes the owner, so argSupplier must be non-null here or getDialog
    // throws a NullPointerException.
    super(argSupplier.getDialog(), title, true);
    argSupplier_ = argSupplier;
    textEvent = new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED);
    try {
      guiInit();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
    pack();
  }

  
  /**
   * Centres the dialog over its parent each time it is shown; hiding skips this. Example: parent
   * at x=100, width 800, dialog width 400 gives x = 100 + (800 - 400)/2 = 300. A dialog wider or
   * taller than its parent gets a negative offset and extends past the parent's left or top edge.
   */
  public void setVisible(boolean b) {
    if( b ) {
      Rectangle parent = getParent().getBounds();
      Rectangle dialog = getBounds();
      setLocation(parent.x + (parent.width - dialog.width)/2,
                                       parent.y + (parent.height - dialog.height)/2);
    }
    super.setVisible(b);
  }

  /**
   * mainPanel stacks mainContainerPanel over buttonPanel; mainContainerPanel stacks wrapperPanel
   * over continueLabel, and wrapperPanel holds the target and catalog panels side by side.
   */
  private void guiInit() throws Exception {
      okButton = new CommonImageButton(vrts.LocalizedConstants.BT_OK);
      cancelButton = new CommonImageButton(vrts.LocalizedConstants.BT_Cancel);
      helpButton = new CommonImageButton(vrts.LocalizedConstants.BT_Help);
    mainPanel.setLayout(mainPanelGBL);
    ButtonActions buttonActions = new ButtonActions();
    buttonPanel.setLayout(buttonPanelGBL);
    spacerPanel.setLayout(spacerPanelGL);
    bottomContainerPanel.setLayout(bottomContainerPaneGL);
    spacerPanel.setMaximumSize(new Dimension(20, 20));
    spacerPanel.setMinimumSize(new Dimension(20, 20));
    spacerPanel.setPreferredSize(new Dimension(20, 20));
    mainContainerPanel.setLayout(mainContainerPanelGBL);
    wrapperPanel.setBackground(Color.pink);
    wrapperPanel.setLayout(wrapperPanelGL);

    targetPanel.setBorder(new TitledBorder(LOGON_HEADER));
    targetPanel.setLayout(targetPanelGBL);
    serviceNameLB.setText(SERVICE_NAME_LABEL);
    userNameTF.setColumns(20);
    userNameTF.addTextListener(this);

    osAuthenticationRB.setText(OS_AUTH_RB);
    osAuthenticationRB.addActionListener(this);

    userNameLB.setText(USERNAME_LABEL);
    oraclePanel.setLayout(oraclePanelGBL);
    oracleAuthenticationRB.setText(ORACLE_AUTH_RB);
    oracleAuthenticationRB.addActionListener(this);
    passwordLB.setText(PASSWORD_LABEL);
    useRMANCatalogCB.addActionListener(this);
    // Starts unselected, but guiInit never disables the catalog fields; only a toggle or
    // resetFields does.
    useRMANCatalogCB.setSelected(false);
    useRMANCatalogCB.setText(RMAN_CATALOG_CB);
    catalogUserNameTF.setColumns(20);
    catalogPanel.setBorder(new TitledBorder(CATALOG_LOGON_TITLE));
    catalogPanel.setLayout(catalogPanelGBL);
    catalogUserNameLB.setText(USERNAME_LABEL);
    catalogPasswordLB.setText(PASSWORD_LABEL);
    catalogServiceNameLB.setText(SERVICE_NAME_LABEL);
    continueLabel = new CommonLabel(RUN_CONTINUE_LABEL);

    // Row 1 of mainPanel; mainContainerPanel in row 0 has weighty 1.0 and takes any extra height,
    // keeping the buttons at the bottom.
    mainPanel.add(buttonPanel,
                  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                         GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL,
                                         new Insets(10, 10, 10, 10), 0, 0));
    // Weight 1.0 with fill NONE and anchor SOUTHEAST pushes the button row to the right edge.
    buttonPanel.add(bottomContainerPanel,
                  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                         GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                                         new Insets(0, 0, 0, 0), 0, 0));
    bottomContainerPanel.add(okButton, null);
    bottomContainerPanel.add(cancelButton, null);
    bottomContainerPanel.add(spacerPanel, null);
    bottomContainerPanel.add(helpButton, null);
    mainPanel.add(mainContainerPanel,
                  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                         GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                         new Insets(0, 0, 0, 0), 0, 0));
    mainContainerPanel.add(wrapperPanel,
                           new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
                                                  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                                  new Insets(10, 10, 10, 10), 0, 0));
    wrapperPanel.add(targetPanel, null);
    // Column 1 of targetPanel holds osAuthenticationRB in row 0, this button in row 1 and
    // oraclePanel in row 2; column 0 is empty.
    targetPanel.add(oracleAuthenticationRB,
               new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
              ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL
              ,new Insets(5, 5, 5, 0), 0, 0));
    targetPanel.add(oraclePanel,
               new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL
              ,new Insets(0, 0, 0, 0), 0, 0));
    // Row order comes from gridy, not from add order: 0 user label, 1 user field, 2 password
    // label, 3 password field, 4 service label, 5 service field.
    oraclePanel.add(passwordLB,
               new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
              ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL
              ,new Insets(0, 5, 0, 5), 0, 0));
    oraclePanel.add(passwordTF,
               new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
              ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL
              ,new Insets(0, 5, 10, 5), 0, 0));
    oraclePanel.add(serviceNameLB,
               new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
              ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL
              ,new Insets(0, 5, 0, 5), 0, 0));
    oraclePanel.add(userNameLB,
               new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
              ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL
              ,new Insets(0, 5, 0, 5), 0, 0));
    oraclePanel.add(serviceNameTF,
               new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
              ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL
              ,new Insets(0, 5, 10, 5), 0, 0));
    oraclePanel.add(userNameTF,
               new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
              ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL
              ,new Insets(0, 5, 10, 5), 0, 0));
    targetPanel.add(osAuthenticationRB,
                    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                           ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL
                                           ,new Insets(0, 5, 0, 0), 0, 0));
    wrapperPanel.add(catalogPanel, null);
    // catalogPanel rows by gridy: 0 checkbox, 1 user label, 2 user field, 3 password label, 4
    // password field, 5 service label, 6 service field.
    catalogPanel.add(catalogPasswordTF,
               new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
              ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL
              ,new Insets(0, 5, 10, 5), 0, 0));
    catalogPanel.add(catalogServiceNameTF,
               new GridBagConstraints(0, 6, 1, 1, 1.0, 0.0
              ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL
              ,new Insets(0, 5, 10, 5), 0, 0));
    catalogPanel.add(catalogPasswordLB,
               new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
              ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL
              ,new Insets(0, 5, 0, 5), 0, 0));
    catalogPanel.add(catalogServiceNameLB,
               new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
              ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL
              ,new Insets(0, 5, 0, 5), 0, 0));
    catalogPanel.add(catalogUserNameTF,
               new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
              ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL
              ,new Insets(0, 5, 10, 5), 0, 0));
    catalogPanel.add(catalogUserNameLB,
               new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
              ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL
              ,new Insets(0, 5, 0, 5), 0, 0));
    catalogPanel.add(useRMANCatalogCB,
               new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
              ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL
              ,new Insets(0, 5, 0, 0), 0, 0));
    // Sits under wrapperPanel, which spans two columns, while this label takes column 0 only.
    mainContainerPanel.add(continueLabel,
               new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
              ,new Insets(0, 15, 10, 0), 0, 0));
    add(mainPanel);
    // setup any special event handlers
    addWindowListener(new SymWindow(this));
    // One ButtonActions serves all three buttons and tells them apart by event source.
    okButton.addActionListener(buttonActions);
    cancelButton.addActionListener(buttonActions);
    helpButton.addActionListener(buttonActions);
    // Document listeners cover the four user-name and password fields, so OK updates on each
    // keystroke; service-name fields get none because setOKButtonState never reads them.
    userNameTF.getDocument().addDocumentListener(this);
    catalogUserNameTF.getDocument().addDocumentListener(this);
    passwordTF.getDocument().addDocumentListener(this);
    catalogPasswordTF.getDocument().addDocumentListener(this);
    bg.add(osAuthenticationRB);
    bg.add(oracleAuthenticationRB);
  }

  /**
   * Handles only the radio buttons and the checkbox; button clicks go to ButtonActions. Each
   * branch ends in setOKButtonState through the enable helpers.
   */
  public void actionPerformed(ActionEvent actionevent) {
    Object source = actionevent.getSource();
    if (source == oracleAuthenticationRB) {
        enableOracleLogonFields(true);
    }
    else if (source == osAuthenticationRB) {
        enableOracleLogonFields(false);
    }
    else if (source == useRMANCatalogCB) {
      if( useRMANCatalogCB.isSelected() ) {
          enableCatalogLogonFields(true);
      } else {
          enableCatalogLogonFields(false);
      }
    }
  }

  private void enableOracleLogonFields( boolean enable ) {
    userNameLB.setEnabled(enable);
    userNameTF.setEnabled(enable);
    passwordLB.setEnabled(enable);
    passwordTF.setEnabled(enable);                    
    // Copies the user-name field's colours to the password field after the enable change, so both
    // fields look alike in either state.
    passwordTF.setForeground( userNameTF.getForeground() );
    passwordTF.setBackground( userNameTF.getBackground() );
    serviceNameLB.setEnabled(enable);
    serviceNameTF.setEnabled(enable);
    // Rerun here because switching modes changes which fields OK requires.
    setOKButtonState();
  }                             
   
  private void enableCatalogLogonFields( boolean enable ) {
    catalogUserNameLB.setEnabled(enable);
    catalogUserNameTF.setEnabled(enable);
    catalogPasswordLB.setEnabled(enable);
    catalogPasswordTF.setEnabled(enable);                    
    catalogPasswordTF.setForeground( catalogUserNameTF.getForeground() );
    catalogPasswordTF.setBackground( catalogUserNameTF.getBackground() );
    catalogServiceNameLB.setEnabled(enable);
    catalogServiceNameTF.setEnabled(enable);
    // Turning the catalog on can disable OK until a catalog user and password are typed.
    setOKButtonState();
  }                             
   
   
  /***
   * DocumentListener methods
   ***/
  public void changedUpdate(DocumentEvent documentEvent) {
    // Attribute changes are ignored.
  }

  /**
   * Also fires on setText calls, as resetFields makes, so OK is recomputed as fields are cleared.
   */
  public void insertUpdate(DocumentEvent documentEvent) {
    textValueChanged(textEvent); // Forward to the TextEvent-based listener
  }

  public void removeUpdate(DocumentEvent documentEvent) {
    textValueChanged(textEvent); // Forward to the TextEvent-based listener
  }

  /***
   * TextListener methods
   ***/
  public void textValueChanged(TextEvent textEvent) {
    // The event argument is ignored; the state is recomputed from every field.
    setOKButtonState();
  }

  /***
   * Window Listener methods
   ***/
  static class SymWindow extends WindowAdapter {
    private final OracleTemplateLogonDialog dialog;

    SymWindow(OracleTemplateLogonDialog dialog) {
      this.dialog = dialog;
    }

    /**
     * Hides rather than disposes, so the caller can read okPressed_ and the dialog can be shown
     * again.
     */
    public void windowClosing(WindowEvent e) {
      dialog.dialogClosing(e);
    }
  }

  void dialogClosing(WindowEvent e) {
    setVisible(false);
  }

  public void windowClosing(WindowEvent windowevent) {
    setVisible(false);
  }

  public void windowOpened(WindowEvent windowevent) {
  }

  public void windowClosed(WindowEvent windowevent) {
  }

  public void windowDeactivated(WindowEvent windowevent) {
  }

  public void windowActivated(WindowEvent windowevent) {
 }

  public void windowIconified(WindowEvent windowevent) {
    iconified = true;
  }

  public void windowDeiconified(WindowEvent windowevent) {
    iconified = false;
  }

  // -------------------------------------------------
  // ButtonActions implements the ActionListener interface
  // and runs the action that belongs to the pressed button.
  class ButtonActions implements ActionListener {
        /**
         * Compares the source by identity with the three button fields; any other source does
         * nothing.
         */
        public void actionPerformed(ActionEvent ae) {
            Object testObject = ae.getSource();

            if (testObject == cancelButton)
                cancelButtonAction();
            else if (testObject == helpButton)
                helpButtonAction();
            else if (testObject == okButton)
                okButtonAction();
        }
  }
   //  buttons

   void cancelButtonAction() {
      // Cancel writes nothing to the agent.
      okPressed_ = false;
      setVisible(false);
   }

   void helpButtonAction() {
      Util.showHelpTopic(10, "RMANTemplateRun", true, Util.getWindow(this));
   }

   void okButtonAction() {
      // Only the supplier constructor sets argSupplier_; without it there is no agent to write to.
      if (argSupplier_ == null) {
          okPressed_ = true;
          setVisible(false);
          return;
      }
      // Each branch below writes or clears keys on this agent, so the agent ends up matching the
      // current choices.
      OracleAgent oa = argSupplier_.getAgent();

      if( oracleAuthenticationRB.isSelected() ) {
          // "0" selects Oracle authentication. The service name is written only when non-blank;
          // a blank one removes any earlier targetdb_tnsname.
          oa.setUserValue("OS_authenticated","0");
          oa.setUserValue("targetdb_login", userNameTF.getText().trim());
          // The password is trimmed like the user name, matching setOKButtonState; for example "
          // secret " is stored as "secret".
          oa.setUserValue("targetdb_passwd", new String(passwordTF.getPassword()).trim() );
          oa.clearUserValue("targetdb_tnsname");
          String tnsName = serviceNameTF.getText().trim();
          if (tnsName.length() > 0)
              oa.setUserValue("targetdb_tnsname", tnsName);
       }
       else {
          // "1" selects OS authentication, and all three target keys are cleared so nothing from
          // an earlier Oracle logon remains.
          oa.setUserValue("OS_authenticated","1");
          oa.clearUserValue("targetdb_login");
          oa.clearUserValue("targetdb_passwd");
          oa.clearUserValue("targetdb_tnsname");
       }
                    
       if( useRMANCatalogCB.isSelected() ) {
           // Cleared first so that a blank catalog service name removes a stale value, as in the
           // target branch above.
           oa.clearUserValue("recovery_tnsname");
           oa.setUserValue("recovery_login", catalogUserNameTF.getText().trim());
           oa.setUserValue("recovery_passwd", 
                new String(catalogPasswordTF.getPassword()).trim() );
           String tnsName = catalogServiceNameTF.getText().trim();
           if (tnsName.length() > 0)
               oa.setUserValue("recovery_tnsname", tnsName);
       }
       else {
           // With the catalog off, all three recovery keys are removed.
           oa.clearUserValue("recovery_login");
           oa.clearUserValue("recovery_passwd");
           oa.clearUserValue("recovery_tnsname");
       }
       // Set only after every write, just before the dialog hides.
       okPressed_ = true;
       setVisible(false);
   }

   /**
    * Reads the size before super.addNotify, while the window has no native peer and getInsets
    * reports zero. On the first call it grows the size by the real insets and moves each direct
    * child by them. Example: insets left 4 and top 23 turn a child at (0,0) into (4,23), and width
    * 300 becomes 4 + right + 300.
    */
   public void addNotify () {
       Dimension d = this.getSize();
       super.addNotify ();
       if (fComponentsAdjusted)
       return;
       Insets insets = this.getInsets();
       this.setSize(insets.left + insets.right + d.width,
                   insets.top + insets.bottom + d.height);
       Component components[] = this.getComponents ();
       for (int i = 0; i < components.length; i++) {
               Point p = components[i].getLocation();
               p.translate (insets.left, insets.top);
               components[i].setLocation(p);
    }
    fComponentsAdjusted = true;
  }  
  /**
   * The target side passes with OS authentication, or with a non-blank Oracle user and password.
   * The catalog side passes with the checkbox off, or with a non-blank catalog user and password.
   * Example: Oracle authentication with user "admin" and password "   " leaves oraTargetFilled
   * false, so OK is disabled and Cancel becomes the default. With neither radio button selected,
   * the Oracle fields are required.
   */
  private void setOKButtonState() {
    boolean oraTargetFilled = 
               (userNameTF.getText().trim().length() > 0) &&
               (new String(passwordTF.getPassword()).trim().length() > 0);
    // The catalog password is trimmed too, as okButtonAction saves it. Service names are never
    // required.
    boolean oraCatalogFilled = 
               (catalogUserNameTF.getText().trim().length() > 0) &&
               (new String(catalogPasswordTF.getPassword()).trim().length() > 0);
    boolean targetOkay = osAuthenticationRB.isSelected() ? true : oraTargetFilled;
    boolean catalogOkay = useRMANCatalogCB.isSelected() ? oraCatalogFilled : true;
      okButton.setEnabled(targetOkay && catalogOkay);
      // The default button follows the state of the OK button.
      if (targetOkay && catalogOkay)
          setDefaultButton(okButton);
      else
          setDefaultButton(cancelButton);
  }
  /**
   * Restores OS authentication with the catalog off and all six text fields empty.
   */
  public void resetFields() {
    osAuthenticationRB.setSelected( true );
    oracleAuthenticationRB.setSelected( false );
    userNameTF.setText("");
    passwordTF.setText("");
    serviceNameTF.setText("");
    catalogUserNameTF.setText("");
    catalogPasswordTF.setText("");
    catalogServiceNameTF.setText("");
    useRMANCatalogCB.setSelected(false);
    // setSelected fires no ActionEvent, so actionPerformed does not run here, and the fields are
    // disabled directly.
    enableOracleLogonFields( false );
    enableCatalogLogonFields( false );
    setOKButtonState();
  }
}
