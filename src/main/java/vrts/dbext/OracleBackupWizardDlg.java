package vrts.dbext;

import java.awt.Component;
import java.awt.Rectangle;

import vrts.common.server.ServerRequest;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.FormattedWizard;
import vrts.common.utilities.HelpTopicInfo;
import vrts.common.utilities.LightWizard;
import vrts.common.utilities.MultiLineAttentionDlg;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.LoadInProgressMessage;

/**
 * Wizard dialog for backing up Oracle.
 * The "UI Model" for this object is the OracleRMANBackupTemplate
 * object. Most user interface actions change the value(s) of one
 * or more of the objects it contains.
 *
 * @group Oracle Agent
 *
 */
public class OracleBackupWizardDlg
    extends FormattedWizard
    implements LocalizedConstants, OracleWizardPanelArgSupplier {

    CommonImageButton okBtn;

    private ServerRequest mySR = null;

    private static int NUM_PANELS = 12;
    private static int HEIGHT = 200;
    private static int WIDTH = 500;
    private static boolean SHOW_HELP = true;
    private static String TITLE = ORACLE_BACKUP_WIZARD_TITLE;

    private IntroPage           introPage = null;
    private SelectionPage       selectionPage = null;
    private LogonPage           logonPage = null;
    private CatalogLogonPage    catalogLogonPage = null;
    private BackupOptionsPage   backupOptionsPage = null;
    private DatabaseStatePage   dbStatePage = null;
    private RedoLogsPage        redoLogsPage = null;
    private BackupMethodPage    backupMethodPage = null;
    private ConfigVarsPage      configVarsPage = null;
    private BackupLimitsPage    backupLimitsPage = null;
    private BackupProxyLimitsPage  backupProxyLimitsPage = null;
    private LastPage            lastPage = null;

	private OracleRMANBackupTemplate backupTemplate_ = null;
    private UIArgumentSupplier uiArgSupplier_;

    private OTAArgumentSupplier  otaArgSupplier_;
    private OracleAgent agent_ = null;

    // Number of archived logs found and whether that value is stale.
    private int      archLogsValue_ = -1;
    private boolean  archLogsDirty_ = true;

    /**
     * Constructor.
     * Instantiate the wizard dialog.
     * @param ui_arg_supplier provides the frame and the server request.
     */
    public OracleBackupWizardDlg(UIArgumentSupplier ui_arg_supplier) {
        super(ui_arg_supplier.getFrame(), true, null, NUM_PANELS, WIDTH, HEIGHT,
              SHOW_HELP, TITLE);
        uiArgSupplier_ = ui_arg_supplier;
        introPage = new IntroPage(this, true);
        selectionPage = new SelectionPage(this);
        logonPage = new LogonPage(this);
        catalogLogonPage = new CatalogLogonPage(this);
        backupOptionsPage = new BackupOptionsPage(this);
        dbStatePage = new DatabaseStatePage(this);
        redoLogsPage = new RedoLogsPage(this);
        backupMethodPage = new BackupMethodPage(this);
        configVarsPage = new ConfigVarsPage(this);
        backupLimitsPage = new BackupLimitsPage(this);
        backupProxyLimitsPage = new BackupProxyLimitsPage(this);
        lastPage = new LastPage(this);

        // Each panel is kept under the id it is constructed with, whatever the order added: 0
        // intro, 1 logon, 2 catalog logon, 3 redo logs, 4 selection, and so on; page navigation
        // depends on these ids, and each must be below NUM_PANELS.
        addWizardPanel(introPage);
        addWizardPanel(logonPage);
        addWizardPanel(catalogLogonPage);
        addWizardPanel(redoLogsPage);
        addWizardPanel(selectionPage);
        addWizardPanel(backupOptionsPage);
        addWizardPanel(dbStatePage);
        addWizardPanel(backupMethodPage);
        addWizardPanel(configVarsPage);
        addWizardPanel(backupLimitsPage);
        addWizardPanel(backupProxyLimitsPage);
        addWizardPanel(lastPage);

        // Loading a template on the selection page notifies these six later pages.
        selectionPage.addTemplateLoadListener(backupOptionsPage);
        selectionPage.addTemplateLoadListener(dbStatePage);
        selectionPage.addTemplateLoadListener(backupMethodPage);
        selectionPage.addTemplateLoadListener(configVarsPage);
        selectionPage.addTemplateLoadListener(backupLimitsPage);
        selectionPage.addTemplateLoadListener(backupProxyLimitsPage);
        mySR = ui_arg_supplier.getServerRequest();
    }

    /**
     * Center it within its parent, set the first-time-shown flag of
     * every panel and show the first panel with the current template.
     *
     * @param visible true to make it visible.
     *
     */
    public void setVisible(boolean visible) {
        if (visible) {
            // Centres on the parent, e.g. parent x=100, width 800 and dialog width 500 give x=250;
            // the parent and the template must both be set before showing.
            Rectangle parent_rect = getParent().getBounds();
            Rectangle my_rect = getBounds();
            setLocation(parent_rect.x + (parent_rect.width - my_rect.width) / 2,
                        parent_rect.y + (parent_rect.height - my_rect.height) / 2);

			// Every panel, panel 0 included, loads its defaults afresh on a new run; panel 0 is
			// shown with the template set through setTemplate.
			for ( int i=0; i < NUM_PANELS; i++ ) {
				getPanel(i).setFirstTimeShown(true);
			}
			showWizardPanel(0, backupTemplate_);
        }
        super.setVisible(visible);
    }

    /**
     * Test to see if the wizard is busy.
     * @return true if busy, otherwise false.
     */
    public boolean isBusy() {
        return false;
    }

    /**
     * Called when the user clicks on the OK button in the last page
     * of this dialog.
     */
    public void finishButton_clicked() {
		// Called before the save and run flags are read; its return value is not used.
		lastPage.getNextArgument();

        if (backupTemplate_.save_template || backupTemplate_.run_immediately) {

            String title;
            String initialText;
            if (backupTemplate_.save_template && backupTemplate_.run_immediately) {
                title = SAVE_RUN_TITLE;
                initialText = Util.format(SAVING_RUNNING_TEMPLATE_FMT,
                                          backupTemplate_.template_name);
            }
            else if (backupTemplate_.save_template) {
                title = SAVE_TITLE;
                initialText = Util.format(SAVING_TEMPLATE_FMT,
                                          backupTemplate_.template_name);
            }
            else {
                title = RUN_TITLE;
                initialText = RUNNING_TEMPLATE_LABEL;
            }

            class MyLoadWorker extends OracleLoadWorker  {
                public MyLoadWorker(OracleAgent agent) {
					super(agent);
                }
                /**
                 * Saves first when asked; the run happens only if no save was requested or the
                 * save returned status 0, so a failed save skips the run.
                 */
                public void loadData(String server_name, Object arg) {
                    OracleRMANBackupTemplate template = (OracleRMANBackupTemplate)arg;
					if ( backupTemplate_.save_template ) {
						super.srp = super.agent.saveTemplate(template);
					}	
                    if ( !backupTemplate_.save_template || 
						 ((super.srp != null) && 
						  (super.srp.statusCode == 0)) ) {
						if ( backupTemplate_.run_immediately )
						super.srp = super.agent.runTemplate(backupTemplate_);
					}	
                }
                public void finished() {
                    if (!super.loadInterrupted) {
                        // A 'backup started' dialog if running the template succeeded.
                        if (backupTemplate_.run_immediately && (super.srp != null)) {
							// The started dialog needs status 0 and at least one string from the
							// server, the first of which is shown.
							if ( (super.srp.statusCode == 0) &&
										(super.srp.dataFromServer != null) &&
										(super.srp.dataFromServer.length > 0) ) {
								String[] buttons = new String[1];
								buttons[0] = vrts.LocalizedConstants.BT_OK;
								String[] msg = new String[2];
								msg[0] = ORACLE_BACKUP_STARTED_MSG;
								msg[1] = super.srp.dataFromServer[0];
								MultiLineAttentionDlg dlg = new MultiLineAttentionDlg(
									OracleBackupWizardDlg.this, 
									Util.getImage(
									   vrts.LocalizedConstants.URL_GF_infobubble),
									   msg,
									   buttons,
									   ORACLE_BACKUP_STARTED_TITLE);
								dlg.setDefaultButton(0);
								dlg.setVisible(true);
							}
                        }
                    }
                }
            };

            MyLoadWorker worker = new MyLoadWorker(backupTemplate_.agent);
            performLoad(worker, backupTemplate_, title, initialText);
        }

        // -1 with the dirty flag set marks the archive log count as unknown, so the next wizard
        // session counts again.
        archLogsValue_ = -1;
        archLogsDirty_ = true;

        uiArgSupplier_.showStatus("");
        setVisible(false);
    }

    /**
     * Specifies the width in pixels that each of the wizard panels
     * needs in order to be displayed correctly. 
     * 
     * @return the larger of 400 and the preferred width.
     */
    public int getPreferredPanelWidth() {
        // Never below 400: a preferred width of 350 gives 400, one of 520 gives 520.
        return Math.max(400, super.getPreferredSize().width);
    }

    /**
     * Return false so that this dialog does not use a common
     * image for the top of the panel.
     */
    public boolean isWizardUsingCommonImage() {
        return false;
    }

    /**
     * Used to communicate the type of job.
     * @return true when called.
     * @see IntroPage
     */
    public boolean doingBackup() {
	    return true;
	}
	
    /**
     * Set the template that is used by the entire dialog.
     * @param template the template.
     */
    public void setTemplate(OracleRMANBackupTemplate template) {
        backupTemplate_ = template;
    }

    private AttentionDialog errMsgDlg = null;

    /**
     * Displays an error message in the given string.
     *
     * @param err_msg the error message to display.
     * @param dlg_title the title for the dialog to display.
     */
    public void showErrorMessage(String err_msg, String dlg_title) {
        // A single dialog is created once and reused, with its text and title replaced on each
        // call.
        if (errMsgDlg == null) {
            errMsgDlg = new AttentionDialog(this,err_msg,dlg_title);
        }
        else {
            errMsgDlg.setText(err_msg);
            errMsgDlg.setTitle(dlg_title);
        }
        errMsgDlg.resizeDialog(errMsgDlg);
        errMsgDlg.setVisible(true);
    }

    /////////////////////////////////////////////////////
    // Stuff for sharing the number of archive logs.
    // Start
    /////////////////////////////////////////////////////


    /**
     * Returns the number of archive logs found.
     *
     * @return an integer representing the value
     */

    public int  getArchLogsValue() {
        return(archLogsValue_);
    }

    /**
     * Sets the number of archive logs found.
     *
     * @param foundValue integer representing the value to set
     */

    public void setArchLogsValue(int foundValue) {
        archLogsValue_ = foundValue;
        return;
    }

    /**
     * Returns the value of the archive logs dirty flag.
     *
     * @return true if the list has changed
     */

    public boolean getArchLogsDirtyState() {
        return(archLogsDirty_);
    }

    /**
     * Sets the value state of the archive logs dirty flag.
     *
     * @param target boolean representing whether the list is dirty or not
     */

    public void setArchLogsDirtyState(boolean target) {
        archLogsDirty_ = target;
        return;
    }

    /////////////////////////////////////////////////////
    // Stuff for sharing the number of archive logs.
    // End
    /////////////////////////////////////////////////////

    /**
     * Stop the movement to the next page if the current
     * page reports a failure condition.
     */
    public void nextButton_clicked() {
        // Do validation on the current panel and ask for permission
        // to shift if necessary
        OracleWizardPanel currentPanel = (OracleWizardPanel)getCurrentPanel();

        // The current page can veto moving on, e.g. while its input is incomplete.
        if (currentPanel != null && !currentPanel.canShowNext()) {
            return;
        }

        super.nextButton_clicked();
    }

    /**
     * Reset the archive logs vars.
     */
    public void cancelButton_clicked() {
        uiArgSupplier_.showStatus("");
        // Same reset as after finishing, so a cancelled session leaves no stale count behind.
        archLogsValue_ = -1;
        archLogsDirty_ = true;
        super.cancelButton_clicked();
    }

    /**
     * Stop the backward movement to a prior page when the
     * current page reports a failure condition.
     */
    public void backButton_clicked() {
        // Do validation on the current panel and ask for permission
        // to shift if necessary
        OracleWizardPanel currentPanel = (OracleWizardPanel)getCurrentPanel();
        // The current page can likewise veto moving back.
        if (currentPanel != null && !currentPanel.canGoBack()) {
            return;
        }
        super.backButton_clicked();
    }

    public void helpButton_clicked() {
        OracleWizardPanel currentPanel = (OracleWizardPanel)getCurrentPanel();
        // Pages may return null, in which case no help is shown.
        HelpTopicInfo topicInfo = currentPanel.getHelpTopicInfo();
        if (topicInfo != null) {
            Util.showHelpTopic(topicInfo.helpSet,topicInfo.helpTopic,topicInfo.hideContent, Util.getWindow(this));
        }
    }

    /**
     * perform load
     */
    public int performLoad(OracleLoadWorker load_worker, Object data, String load_title, String load_text) {
        int ret = 0;
        LoadInProgressMessage loading_dlg = new LoadInProgressMessage(Util.getDialog(this),true,true);
        if (load_title != null) {
            loading_dlg.setUserLoadMsg(load_title);
        }
        if (load_text != null) {
            loading_dlg.setUserLoadText(load_text);
        }
		// The server name always comes from the template's agent, not from the worker.
		loading_dlg.startLoad(backupTemplate_.agent.getServerName(), data, load_worker);

		// No error dialog after an interruption; a null result with no interruption counts as
		// success.
		if ( !load_worker.loadInterrupted && (load_worker.srp != null) &&
					(load_worker.srp.statusCode != 0) ) {
            showErrorMessage(load_worker.srp.errorMessage, TEMPLATE_ERROR_TITLE);
        }

        // Returns -1 when interrupted or when the server status is non-zero, otherwise 0.
        if ( load_worker.loadInterrupted ||
                 ((load_worker.srp != null) && (load_worker.srp.statusCode != 0)) ) {
            ret = -1;
		}

        return ret;
    }
}
