/*
 * Modal nine-page restore and recover wizard whose pages share one OracleRMANRestoreTemplate. Next
 * is blocked while the current page's canShowNext is false. Finish collects the last page, and
 * when save or run is set it hands a load worker to performLoad. That worker saves first, runs
 * only if the save succeeded, and after a run reports the server's first reply string. Errors go
 * to one reused AttentionDialog, and the backup-only methods return fixed values.
 */
package vrts.dbext;

import java.awt.Rectangle;

import vrts.common.server.ServerRequest;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.FormattedWizard;
import vrts.common.utilities.HelpTopicInfo;
import vrts.common.utilities.MultiLineAttentionDlg;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.LoadInProgressMessage;

// This is the wizard for restore and recover
public class OracleRestoreWizardDlg extends FormattedWizard implements  LocalizedConstants, OracleWizardPanelArgSupplier
{
   private ServerRequest mySR = null;
   /**
    * Must equal the number of pages added, since setVisible resets getPanel(i) for i from 0 to
    * NUM_PANELS-1.
    */
   private static int NUM_PANELS = 9;
   private static int HEIGHT = 420;
   private static int WIDTH = 600;
   private static boolean SHOW_HELP = true;
   private static String TITLE = ORACLE_RESTORE_WIZARD_TITLE;

   private IntroPage introPage = null;
   private SelectionPage selectionPage = null;
   private LogonPage logonPage = null;
   private CatalogLogonPage catalogLogonPage = null;
   private RecoveryOptionsPage recoveryOptionsPage = null;
   private PITRestorePage pitRestorePage = null;
   private PITRecoveryPage pitRecoveryPage = null;
   private RecoveryDBStatePage recoveryDBStatePage = null;
   private RecoverLastPage lastPage = null;

   private UIArgumentSupplier uiArgSupplier_;
   private OracleRMANRestoreTemplate restoreTemplate = null;

    public OracleRestoreWizardDlg(UIArgumentSupplier uiArgSupplier)
    {
	super(uiArgSupplier.getFrame(), true, null, NUM_PANELS, WIDTH, HEIGHT, SHOW_HELP, TITLE );

	uiArgSupplier_ = uiArgSupplier;

	// Default template, used until setTemplate supplies another; finish and performLoad read
	// whichever is current.
	restoreTemplate = new OracleRMANRestoreTemplate();

	introPage = new IntroPage( this, false );
	selectionPage = new SelectionPage( this );
	logonPage = new LogonPage( this );
	catalogLogonPage = new CatalogLogonPage( this );
	recoveryOptionsPage = new RecoveryOptionsPage( this );
	pitRestorePage = new PITRestorePage( this );
	pitRecoveryPage = new PITRecoveryPage( this );
	recoveryDBStatePage = new RecoveryDBStatePage( this );
	lastPage = new RecoverLastPage( this );

	// Each page is kept under the id it is constructed with, whatever the order added, and the
	// wizard walks the pages by these ids. Id 0 is the intro page, which is shown on every showing.
	addWizardPanel( introPage );
	addWizardPanel( selectionPage );
	addWizardPanel( logonPage );
	addWizardPanel( catalogLogonPage );
	addWizardPanel( recoveryOptionsPage );
	addWizardPanel( pitRestorePage );
	addWizardPanel( pitRecoveryPage );
	addWizardPanel( recoveryDBStatePage );
	addWizardPanel( lastPage );

	mySR = uiArgSupplier_.getServerRequest();
    }

    public void  setVisible(boolean visible)
    {
	if (visible) 
	{
	    // center the dialog over its parent

	    Rectangle parentBounds = getParent().getBounds();
	    Rectangle bounds = getBounds();
	    setLocation(parentBounds.x + (parentBounds.width - bounds.width)/2,
			parentBounds.y + (parentBounds.height - bounds.height)/2);

	    // Every showing restarts at the intro page with whichever template setTemplate last
	    // supplied, and every page loads its defaults afresh.
	    for ( int i=0; i < NUM_PANELS; i++ )
		getPanel(i).setFirstTimeShown(true);
	    showWizardPanel( 0, restoreTemplate );
	
	}
  
	super.setVisible(visible);
    }

    public boolean isBusy()
    {
        return false;
    }

    public void nextButton_clicked()
    {
	// Every page must be an OracleWizardPanel, or this cast throws.
	OracleWizardPanel currentPanel  =(OracleWizardPanel)getCurrentPanel();

	if (currentPanel != null && (! currentPanel.canShowNext()))
	    return;

	super.nextButton_clicked();
    }

    public void cancelButton_clicked()
    {
       
	// Clears the caller's status line before the wizard closes.
	uiArgSupplier_.showStatus("");
	super.cancelButton_clicked();
    }

    public void helpButton_clicked()
    {
        HelpTopicInfo topicInfo = 
	    ((OracleWizardPanel) getCurrentPanel()).getHelpTopicInfo();

          // A page with no help topic makes the Help button do nothing.
          if ( topicInfo != null )
	      Util.showHelpTopic(
			         topicInfo.helpSet, 
			         topicInfo.helpTopic,
			         topicInfo.hideContent, 
			         Util.getWindow(this));
    }

   public void finishButton_clicked()
   {
      String message = "";
      String dialogTitle = "";

     // Collect the last values on the panel
      lastPage.getNextArgument();

     // With neither flag set, no server work is done and the wizard just clears the status and
     // hides.
     if ( (restoreTemplate.save_template) || (restoreTemplate.run_immediately) ) {

	 // Example: saving and running a template named "nightly" gives SAVE_RUN_TITLE and the
	 // save-and-run message formatted with "nightly"; running only uses a fixed message.
	 if ((restoreTemplate.save_template) && 
		 (restoreTemplate.run_immediately)) {
	     dialogTitle = SAVE_RUN_TITLE;
	     message = Util.format( SAVING_RUNNING_TEMPLATE_FMT,
		     restoreTemplate.template_name );
	 }
	 else if (restoreTemplate.save_template) {
	     dialogTitle = SAVE_TITLE;
	     message = Util.format( SAVING_TEMPLATE_FMT, 
		     restoreTemplate.template_name );
	 }
	 else {
	     dialogTitle = RUN_TITLE;
	     message = RUNNING_TEMPLATE_LABEL;
	 }

	 // Local worker; it reads the wizard's restoreTemplate field, which is the same object passed
	 // to performLoad as jobData.
	 class MyLoadWorker extends OracleLoadWorker {
	     public MyLoadWorker(OracleAgent agent) {
		 super(agent);
	     }

	     public void   loadData(String serverName, Object jobData ) {
		  OracleRMANRestoreTemplate rt= 
		      (OracleRMANRestoreTemplate)jobData;

		 // Saving comes first. The run happens only when no save was asked for or the save
		 // returned status 0. A failed save leaves its reply in srp for performLoad to report.
		 if (restoreTemplate.save_template)
		     srp = agent.saveTemplate(rt);

		 if ( (! (restoreTemplate.save_template)) || 
		      ( (srp != null) && (srp.statusCode==0)) ) {
		     if (restoreTemplate.run_immediately)
			 srp = agent.runTemplate(restoreTemplate);
		 }
	     }  

	     public void   finished( ) {
		 
		 // The started message appears only after an uninterrupted, successful run whose reply
		 // holds at least one string; a save-only finish shows nothing here.
		 if ( (! loadInterrupted) && 
		      (restoreTemplate.run_immediately) &&
		      (srp != null) &&
		      (srp.statusCode==0) &&
		      (srp.dataFromServer != null) &&
		      (srp.dataFromServer.length > 0) ) {
		     String[] buttonLabels = new String[1];
		     String[] msgStrings = new String[2];

		     buttonLabels[0] =  vrts.LocalizedConstants.BT_OK;

		     String title = ORACLE_RESTORE_STARTED_TITLE;
		     msgStrings[0] = ORACLE_RESTORE_STARTED_MSG;
		     msgStrings[1] = srp.dataFromServer[0];

		     MultiLineAttentionDlg dlg;


		     dlg = new MultiLineAttentionDlg( OracleRestoreWizardDlg.this,
				     Util.getImage(vrts.LocalizedConstants.URL_GF_infobubble),
				     msgStrings,
				     buttonLabels,
				     title);

		     dlg.setDefaultButton(0);
		     dlg.setVisible(true);
		 }
	     }
	 }

	 // The worker needs the template's agent. performLoad also reads the agent's server name, so
	 // the agent must be set whenever save or run is chosen.
	 performLoad(new MyLoadWorker(restoreTemplate.agent),
				restoreTemplate,
				dialogTitle,
				message);

     }

      uiArgSupplier_.showStatus("");

      setVisible(false);
      
   }

    public int getPreferredPanelWidth()
    {
	return 400;
    }

    public boolean isWizardUsingCommonImage()
    {
        return false;
    }

    public boolean doingBackup()
    {
        return false;
    }

    private AttentionDialog errMsgDlg = null;

    public void showErrorMessage( String msg, String title )
    {

	// One dialog is created lazily and then reused, with its text and title replaced and its size
	// refitted each time.
	if ( errMsgDlg == null )
	    errMsgDlg = new AttentionDialog( this, msg, title );
	else {
	    errMsgDlg.setText( msg );
	    errMsgDlg.setTitle( title );
	}

	AttentionDialog.resizeDialog(errMsgDlg);
	errMsgDlg.setVisible(true);
    }

    /**
     * Also changes which template finish and performLoad read, not only the one shown on the next
     * showing.
     */
    public void setTemplate( OracleRMANRestoreTemplate restoreTemplate )
    {
        this.restoreTemplate = restoreTemplate;
    }

    // The following are for backup only, return dummy values here
    public int getArchLogsValue()
    {
        return 0;
    }
    public void setArchLogsValue(int archLogsValue)
    {
    }

    public boolean getArchLogsDirtyState()
    {
        return false;
    }
    public void setArchLogsDirtyState(boolean archLogsDirtyState)
    {
    }

   public int performLoad(  OracleLoadWorker worker, Object jobData, String dialogTitle, String message )
    {
        int retStatus = 0;
        LoadInProgressMessage loadMsg = new LoadInProgressMessage(Util.getDialog(this), true, true);
	if ( dialogTitle != null )
	    loadMsg.setUserLoadMsg(dialogTitle);
	if ( message != null )
	    loadMsg.setUserLoadText(message);
        loadMsg.startLoad(restoreTemplate.agent.getServerName(), jobData, worker );
	 
	// An error is shown only for an uninterrupted load with a reply whose status is nonzero. A
	// null reply, such as when the save returned null, shows nothing and returns 0.
	if ( (! worker.loadInterrupted) && 
	     ( worker.srp != null ) && 
	     (worker.srp.statusCode != 0 ))
	    showErrorMessage( worker.srp.errorMessage, TEMPLATE_ERROR_TITLE );

        // && binds tighter than ||, so this reads: interrupted, or a reply with nonzero status;
        // either gives -1.
        if (worker.loadInterrupted ||
            ( worker.srp != null ) && (worker.srp.statusCode != 0 ))
        {
            retStatus = -1;
        }
        return retStatus;
    }  
}
