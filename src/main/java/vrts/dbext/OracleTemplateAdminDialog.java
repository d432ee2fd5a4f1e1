/*
 * A modal dialog lists templates fetched from a server through an agent and lets the user run,
 * edit, delete, rename or view the selected one. Each server call goes through performLoad, which
 * hands a worker to a progress message. The worker's loadData stores the server reply in srp, and
 * its finished hook applies the result only on success. ButtonActions copies the selected row's
 * name into the shared templateName_ before dispatching, and the action methods and the nested
 * delete and rename dialogs read that field. Selection changes toggle the five row buttons, and
 * closing empties the table.
 */
package vrts.dbext;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.net.URL;

import javax.swing.JPanel;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.ChangesExistDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonMenuItem;
import vrts.common.utilities.CommonTable;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.configure.OkCancelDialog;
import vrts.nbu.client.JBP.OVConfigurationDialog;

/**
 * Passes itself as owner to the logon, summary, delete and rename dialogs it creates, and receives
 * selection changes from the template table through selectionChanged.
 */
public class OracleTemplateAdminDialog  extends vrts.common.utilities.CommonDialog implements java.awt.event.WindowListener, vrts.nbu.LocalizedConstants, vrts.LocalizedConstants, vrts.common.utilities.TableSelectionListener, OTAArgumentSupplier, LocalizedConstants, OracleHelpConstants {

    private static final String EXIT_ACTION = "exit";
    private static final String HELP_ACTION = "help";
    private static final String SAVE_ACTION = "save";
    private static final String CHANGE_ACTION = "change";
    /**
     * Width in columns of the delete confirmation label and of both rename text fields.
     */
    static private final int numColumns_ = 30;
    static private java.awt.Insets myInsets;
    private ChangesExistDialog chgsExistDlg  = null;
    private boolean iconified = false;
    private boolean reloadDataUponDeiconification = false;
    private Object lockObj = new Object();
    private boolean m_bReloadData = true;
    /**
     * Name of the template the last row action applies to. ButtonActions sets it before run, edit,
     * delete, rename or view. It is null until the first row action.
     */
    private String templateName_ = null;
    private OVConfigurationDialog ovcd_ = null;
    /**
     * Two-slot buffer, name then description, reused for every row that loadTemplates appends.
     */
    private Object[] rowObjs = new Object[2];
    /**
     * Created on first use, then reused with new text and title for each later error.
     */
    private AttentionDialog errMsgDlg = null;
    private GridBagLayout mainPanelGBL;


    /**
     * The dialog is modal because of the true flag. Any exception from guiInit is only printed,
     * and the dialog is still packed. No agent exists yet; loadTemplates or editButtonAction
     * creates one.
     */
    public OracleTemplateAdminDialog(UIArgumentSupplier argSupplier, OVConfigurationDialog ovcd) {
        super(argSupplier.getFrame(), true);
        argSupplier_    = argSupplier;
        this.ovcd_      = ovcd;
        try {
            guiInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pack();
    }

    /**
     * Centers over the parent before showing. For example, a parent at x=100 and 800 wide, with a
     * dialog 400 wide, gives x = 100 + (800 - 400) / 2 = 300. The close button becomes the default
     * on both show and hide.
     */
    public void setVisible(boolean b) {
        if (b) {
            // center it
            Rectangle parentRect = getParent().getBounds();
            Rectangle myRect = getBounds();
            setLocation(parentRect.x + (parentRect.width - myRect.width) / 2,
                        parentRect.y + (parentRect.height - myRect.height) / 2);
        }
        setDefaultButton(closeButton);
        super.setVisible(b);
    }

    public String getTitle() {
        return LocalizedConstants.ORACLE_TEMPLATE_ADMIN_TITLE;

    }

    /**
     * Reads column 0 of the selected row. If getValueAt throws for any reason, such as no row
     * being selected, it returns "" instead.
     */
    public String getTemplateName() {
        String value;
        try {
            value = templatesTable.getValueAt(templatesTable.getSelectedRow(), 0);
        } catch (Exception e) {
            value = "";
        }
        return value;
    }

    /**
     * Returns null until loadTemplates or editButtonAction has created the agent.
     */
    public OracleAgent getAgent() {return agent_;}
    public java.awt.Dialog getDialog() {return this;}

    /**
     * Creates the agent lazily with empty strings, then fetches the template list through
     * performLoad. Rows are appended to whatever the table already holds, so callers that want a
     * fresh list go through reloadTemplateTable, which clears first. Nothing is added if the load
     * is interrupted or returns a nonzero status.
     */
    public void loadTemplates() {
        if (agent_ == null) {
            agent_ = new OracleAgent(argSupplier_, ovcd_, "", "");
        }
        class MyLoadWorker extends OracleLoadWorker {
            public MyLoadWorker(OracleAgent agent) {
                super(agent);
            }
            public void loadData(String cmd, Object parameter) {
                srp = agent.getTemplateList();
            }
            public void finished() {
                if (!loadInterrupted && srp != null) {
                    if (srp.statusCode == 0) {
                        // the server data alternates template name and description
                        String[] data = (String[])srp.dataFromServer;
                        if (data != null) {
                            // The index advances once inside the body and once in the header, so
                            // each pass consumes one name/description pair. For example, ["a","A
                            // desc","b","B desc"] yields rows (a, A desc) and (b, B desc).
                            for (int i = 0; i < data.length; i++) {
                                rowObjs[0] = data[i++];
                                rowObjs[1] = data[i];
                                templatesTable.addRowLast(rowObjs, true);
                            }
                        }
                    }
                }
            }
        };
        MyLoadWorker worker = new MyLoadWorker(agent_);
        // The parameter is null because this worker's loadData ignores it. Only the progress label
        // is set, not a title.
        performLoad(worker, null, null, LocalizedConstants.RETRIEVING_TEMPLATE_LIST_LABEL);
    }

    /**
     * Clears and refetches the list. Edit, delete and rename call it after they change templates
     * on the server.
     */
    public void reloadTemplateTable() {
        templatesTable.removeRows();
        loadTemplates();
    }

    /**
     * Treats a close request like the close button: it hides the dialog and empties the table.
     */
    public void windowClosing(java.awt.event.WindowEvent event) {
        closeButtonAction();
    }

    // The following methods are for the WindowListener interface
    public void windowOpened(java.awt.event.WindowEvent event) {}
    public void windowClosed(java.awt.event.WindowEvent event) {}
    public void windowDeactivated(java.awt.event.WindowEvent event) {}
    public void windowActivated(java.awt.event.WindowEvent event) {}
    public void windowIconified(java.awt.event.WindowEvent event) {iconified = true;}
    public void windowDeiconified(java.awt.event.WindowEvent event) {
        iconified = false;
    }

    /**
     * Used after a delete, when the selected template no longer exists. Focus moves to the close
     * button.
     */
    public void disableButtons() {
        viewButton.setEnabled(false);
        renameButton.setEnabled(false);
        deleteButton.setEnabled(false);
        editButton.setEnabled(false);
        runButton.setEnabled(false);
        setDefaultButton(closeButton);
        closeButton.requestFocus();
    }

    /**
     * Calls clearHashtables on the agent, then loads templateName_ through performLoad. On success
     * the worker records the name under "source_template_name". If performLoad reports failure
     * (interrupted or nonzero status), it throws TemplateLoadException after performLoad has
     * already shown any error. Callers catch it to skip their next step. This method needs agent_
     * to be non-null.
     */
    public void loadTemplate() throws TemplateLoadException {
        agent_.clearHashtables();
        class MyLoadWorker extends OracleLoadWorker {
            private String templateName;
            public MyLoadWorker(OracleAgent agent) {
                super(agent);
            }
            public void loadData(String cmd, Object parameter) {
                templateName = (String)parameter;
                srp = agent.loadTemplate(templateName);
            }
            public void finished() {
               if (!loadInterrupted && srp != null) {
                    if (srp.statusCode == 0) {
                        agent.setValue("source_template_name", templateName);
                    }
                }
            }
        };
        MyLoadWorker worker = new MyLoadWorker(agent_);
        int rc = performLoad(worker, templateName_, LocalizedConstants.LOAD_TITLE, Util.format(LocalizedConstants.LOADING_TEMPLATE_FMT, templateName_));
        if (rc == -1) {
            throw new TemplateLoadException();
        }
    }

    /**
     * Any selected row enables all five row buttons; no selection disables all of them. With
     * single selection, the count can only be 0 or 1.
     */
    public void selectionChanged() {
        if (templatesTable.getSelectedRow() != -1 && templatesTable.getSelectedRowCount() > 0) {
            runButton.setEnabled(true);
            editButton.setEnabled(true);
            deleteButton.setEnabled(true);
            renameButton.setEnabled(true);
            viewButton.setEnabled(true);
        } else {
            runButton.setEnabled(false);
            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
            renameButton.setEnabled(false);
            viewButton.setEnabled(false);
        }
    }

    /**
     * Resizes the dialog to fit the current message each time, because the same instance is reused
     * with different text.
     */
    public void showErrorMessage(String message, String title) {
        if (errMsgDlg == null) {
            errMsgDlg = new AttentionDialog(this, message, title);
        } else {
            errMsgDlg.setText(message);
            errMsgDlg.setTitle(title);
        }
        AttentionDialog.resizeDialog(errMsgDlg);
        errMsgDlg.setVisible(true);
    }

    /**
     * Reached through SymWindow. It only hides the dialog, so the table rows stay in place.
     */
    void dialogClosing(java.awt.event.WindowEvent event) {
        this.setVisible(false);
    }


    private CommonImageButton viewButton;
    private CommonImageButton renameButton;
    private CommonImageButton deleteButton;
    private CommonImageButton editButton;
    private CommonImageButton runButton;
    private GridBagLayout bottomButtonPanelGBL;
    private GridBagLayout tablePanelGBL;
    private CommonImageButton helpButton;
    private CommonImageButton closeButton;
    /**
     * Two columns. Column 0 holds the template name that every row action reads.
     */
    private CommonTable templatesTable;
    /**
     * Package-private so the delete and rename workers can reach it as owner.agent_.
     */
    OracleAgent agent_;
    private vrts.common.utilities.framework.UIArgumentSupplier argSupplier_;
    private DeleteDialog deleteDialog_ = null;
    private RenameDialog renameDialog_ = null;
    /**
     * Used by the view action with run disabled, while runDialog_ is used by the run action with
     * run enabled. Both are created on first use and then reused.
     */
    private OracleTemplateSummaryDialog summaryDialog_ = null;
    private OracleTemplateSummaryDialog runDialog_ = null;
    private OracleTemplateLogonDialog logonDialog_ = null;
    private OracleBackupWizardDlg backupDialog = null;
    private JPanel mainPanel;
    private JPanel tablePanel;
    private JPanel rightButtonPanel;
    private JPanel bottomButtonPanel;
    private GridBagLayout rightButtonPanelGBL;
    private CommonLabel tableTitleLabel;
	
    /**
     * Lays out the title label in row 0, the table in row 1 and the close button in row 2. The
     * button column sits at grid x 1 and spans rows 1 and 2. Row buttons start disabled until a
     * row is selected. One ButtonActions instance serves all seven buttons and dispatches on the
     * event source.
     */
    private void guiInit() throws Exception {
        mainPanelGBL = new GridBagLayout();
        mainPanel = new JPanel();
        tablePanel = new JPanel();
        rightButtonPanel = new JPanel();
        bottomButtonPanel = new JPanel();
        bottomButtonPanelGBL = new GridBagLayout();
        tablePanelGBL = new GridBagLayout();
        rightButtonPanelGBL = new GridBagLayout();
        tableTitleLabel = new CommonLabel();

        mainPanel.setLayout(mainPanelGBL);
        tablePanel.setLayout(tablePanelGBL);
        rightButtonPanel.setLayout(rightButtonPanelGBL);
        bottomButtonPanel.setLayout(bottomButtonPanelGBL);
        viewButton = new CommonImageButton(LocalizedConstants.BT_View);
        viewButton.setEnabled(false);
        renameButton = new CommonImageButton(LocalizedConstants.BTe_Rename);
        renameButton.setEnabled(false);
        deleteButton = new CommonImageButton(vrts.LocalizedConstants.BT_Delete);
        deleteButton.setEnabled(false);
        editButton = new CommonImageButton(LocalizedConstants.BTe_Edit);
        editButton.setEnabled(false);
        runButton = new CommonImageButton(vrts.LocalizedConstants.BTe_Run);
        runButton.setEnabled(false);
        helpButton = new CommonImageButton(vrts.LocalizedConstants.BT_Help);
        closeButton = new CommonImageButton(vrts.LocalizedConstants.BT_Close);
        templatesTable = CommonTable.getInstance();
        String[] columns = new String[2];
        columns[0] = LocalizedConstants.TEMPLATE_NAME;
        columns[1] = LocalizedConstants.TEMPLATE_DESCRIPTOR;
        templatesTable.addColumnsRows(columns, 0);
        templatesTable.setAutoResizeOff();
        // Single selection keeps templateName_ and the selected row unambiguous.
        templatesTable.setMultipleSelectionAllowed(false);
        templatesTable.addSelectionListener(this);
        templatesTable.setColumnPreferredWidth(0, 200);
        templatesTable.setColumnWidth(0, 200);
        templatesTable.setColumnPreferredWidth(1, 200);
        templatesTable.setColumnWidth(1, 200);
        tableTitleLabel.setText(LocalizedConstants.TEMPLATE_TABLE_TITLE);
        mainPanel.add(tablePanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 10, 10, 0), 0, 0));
        // Internal padding of 425 by 240 enlarges the table's preferred size beyond its own.
        tablePanel.add(templatesTable, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 10, 0), 425, 240));
        mainPanel.add(rightButtonPanel, new GridBagConstraints(1, 1, 1, 2, 0.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.VERTICAL, new Insets(0, 20, 0, 20), 0, 0));
        rightButtonPanel.add(runButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        rightButtonPanel.add(editButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
        rightButtonPanel.add(deleteButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
        rightButtonPanel.add(renameButton, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
        // View and help both take vertical weight, so extra height is split between their cells.
        // Help is anchored at the bottom of its cell, which places it low in the column.
        rightButtonPanel.add(viewButton, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
        rightButtonPanel.add(helpButton, new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));
        mainPanel.add(bottomButtonPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // Horizontal weight with an EAST anchor keeps the close button at the right edge. An
        // internal padding of 25 widens it.
        bottomButtonPanel.add(closeButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 25, 0));
        mainPanel.add(tableTitleLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 0), 0, 0));
        this.add(mainPanel);
        ButtonActions buttonActions = new ButtonActions();
        closeButton.addActionListener(buttonActions);
        helpButton.addActionListener(buttonActions);
        runButton.addActionListener(buttonActions);
        editButton.addActionListener(buttonActions);
        deleteButton.addActionListener(buttonActions);
        renameButton.addActionListener(buttonActions);
        viewButton.addActionListener(buttonActions);
        this.addWindowListener(new SymWindow(this));
    }

    /**
     * Ignores close events whose source is not its own dialog.
     */
    static class SymWindow extends java.awt.event.WindowAdapter {
        private final OracleTemplateAdminDialog dialog;
        SymWindow (OracleTemplateAdminDialog dialog) {
            this.dialog = dialog;
        }
        public void windowClosing(java.awt.event.WindowEvent event) {
            java.lang.Object object = event.getSource();
            if (object == dialog)
                dialog.dialogClosing(event);
        }
    }


    /**
     * Shows a progress message and starts the worker, then inspects the worker's result after
     * startLoad returns. An error dialog appears only when the load was not interrupted, srp is
     * non-null and its status is nonzero. The return value is 0 on success or when srp is null,
     * and -1 when the load was interrupted or the status is nonzero. For example, status 3 shows
     * the error and returns -1, while an interruption returns -1 with no dialog. agent_ must be
     * non-null.
     */
    public int performLoad(OracleLoadWorker worker, Object parameter, String title, String label) {
        int rc = 0;
        vrts.nbu.admin.LoadInProgressMessage progressMessage = new vrts.nbu.admin.LoadInProgressMessage(vrts.common.utilities.Util.getFrame(this), true, true);
        if (title != null) {
            progressMessage.setUserLoadMsg(title);
        }
        if (label != null) {
            progressMessage.setUserLoadText(label);
        }
        progressMessage.startLoad(agent_.getServerName(), parameter, worker);
        if (!worker.loadInterrupted && worker.srp != null) {
            if (worker.srp.statusCode != 0) {
                showErrorMessage(worker.srp.errorMessage, LocalizedConstants.TEMPLATE_ERROR_TITLE);
            }
        }
        if (worker.loadInterrupted) {
            rc = -1;
        } else if (worker.srp != null) {
            if (worker.srp.statusCode != 0) {
                rc = -1;
            }
        }
        return rc;
    }

    /**
     * Close and help need no selection. Every other button first reads the selected name into
     * templateName_. If that lookup throws InvalidRowColumnException, no action runs and nothing
     * is shown.
     */
    class ButtonActions implements java.awt.event.ActionListener {
        public void actionPerformed(java.awt.event.ActionEvent event) {
            Object source = event.getSource();
            if (source == closeButton) {
                closeButtonAction();
            } else if (source == helpButton) {
                helpButtonAction();
            } else {
                try {
                    templateName_ = templatesTable.getValueAt(templatesTable.getSelectedRow(), 0);

                    if (source == runButton) {
                        runButtonAction();
                    } else if (source == editButton) {
                        editButtonAction();
                    } else if (source == deleteButton) {
                        deleteButtonAction();
                    } else if (source == renameButton) {
                        // Passes the row index so the rename action can reselect the same index
                        // after the table reloads.
                        renameButtonAction(templatesTable.getSelectedRow());
                    } else if (source == viewButton) {
                        viewButtonAction();
                    }
                } catch (vrts.common.utilities.InvalidRowColumnException ire) {
                }
            }
        }
    }

    /**
     * Emptying the table means the list must be loaded again before the next use.
     */
    void closeButtonAction() {
        this.setVisible(false);
        templatesTable.removeRows();
    }

    void helpButtonAction() {
        vrts.common.utilities.Util.showHelpTopic(10, "RMANTemplateAdmin", true, vrts.common.utilities.Util.getWindow(this));

    }

    /**
     * Loads the template, then shows the reused logon dialog with its fields reset. Only if OK was
     * pressed does it show the summary with run enabled and the agent value ota_run set to "yes".
     * A load failure (error already shown) or a TemplateSummarizeException ends the action
     * silently.
     */
    void runButtonAction() {
        try {
            loadTemplate();
            if (logonDialog_ == null) {
                logonDialog_ = new OracleTemplateLogonDialog(this, LocalizedConstants.ORACLE_RUN_TEMPLATE_TITLE);
            }
            logonDialog_.resetFields();
            logonDialog_.setVisible(true);
            if (logonDialog_.okPressed_) {
                if (runDialog_ == null) {
                    runDialog_ = new OracleTemplateSummaryDialog(this, LocalizedConstants.ORACLE_RUN_TEMPLATE_TITLE);
                }
                runDialog_.setRunEnabled(true);
                agent_.setUserValue("ota_run", "yes");

                runDialog_.loadTemplateSummary();
                runDialog_.setVisible(true);
            }
        } catch (TemplateLoadException tle) {
        } catch (TemplateSummarizeException tse) {
        }
    }

    /**
     * Loads the selected template, then opens the wizard with a fresh template object marked
     * doingBackup. That object carries the agent, which is switched to edit mode. Status text is
     * shown before the wizard is created and before it is shown. The table is reloaded once
     * setVisible returns.
     */
    void editButtonAction() {
        try {
            loadTemplate();
            argSupplier_.showStatus(LocalizedConstants.LOADING_ORACLE_BACKUP_WIZARD);
            if (backupDialog == null) {
                backupDialog = new OracleBackupWizardDlg(argSupplier_);
            }
            OracleRMANBackupTemplate ort = new OracleRMANBackupTemplate();
            ort.doingBackup = true;
            if (agent_ == null) {
                agent_ = new OracleAgent(argSupplier_, ovcd_, "", "");
            }
            agent_.setEditMode(true);
            ort.agent = agent_;
            backupDialog.setTemplate(ort);
            argSupplier_.showStatus(LocalizedConstants.RUNNING_ORACLE_BACKUP_WIZARD);
            backupDialog.setVisible(true);
            reloadTemplateTable();
        } catch (TemplateLoadException tle) {
        }
    }

    /**
     * The confirmation dialog is reused. okPressed_ is cleared before each show so a true value
     * left from an earlier delete cannot disable the buttons. Only the delete worker sets it to
     * true.
     */
    void deleteButtonAction() {
        if (deleteDialog_ == null) {
            deleteDialog_ = new DeleteDialog(this, this);
        }
        deleteDialog_.setLabelText(templateName_);
        deleteDialog_.okPressed_ = false;
        deleteDialog_.setVisible(true);
        if (deleteDialog_.okPressed_) {
            disableButtons();
        }
    }

    /**
     * The rename dialog's worker reloads the table on success. The same row index is then selected
     * again. Any exception from that selection, such as an index past the reloaded rows, is
     * ignored.
     */
    void renameButtonAction(final int row) {
        if (renameDialog_ == null) {
            renameDialog_ = new RenameDialog(this, this);
        }
        renameDialog_.setExistingTemplateName(templateName_);
        renameDialog_.resetNewTemplateName();
        renameDialog_.okPressed_ = false;
        renameDialog_.setVisible(true);
        if (renameDialog_.okPressed_) {
            // The reload of the table after a rename removes all selections,
            // so select the renamed row again.
            try {
                templatesTable.setRowSelectionInterval(row, row);
            } catch (Exception e) {

            }
        }
    }

    void viewButtonAction() {
        // Calls clearHashtables on the agent and shows the summary with run disabled. A
        // TemplateSummarizeException leaves the dialog hidden.
        agent_.clearHashtables();
        if (summaryDialog_ == null) {
            summaryDialog_ = new OracleTemplateSummaryDialog(this, LocalizedConstants.ORACLE_VIEW_TEMPLATE_TITLE);
        }
        try {
            summaryDialog_.setRunEnabled(false);
            summaryDialog_.loadTemplateSummary();
            summaryDialog_.setVisible(true);
        } catch (TemplateSummarizeException tse) {
        }
    }

    /**
     * Builds an item without an icon by delegating with a null URL.
     */
    private CommonMenuItem createMenuItem(String label, String name, boolean enabled) {
        return createMenuItem(label, name, enabled, null);
    }

    /**
     * The name is set on the item along with its enabled state.
     */
    private CommonMenuItem createMenuItem(String label, String name, boolean enabled, URL iconUrl) {
        CommonMenuItem item = new CommonMenuItem(label, iconUrl);
        item.setName(name);
        item.setEnabled(enabled);
        return item;
    }

    /**
     * Confirms and performs the deletion of owner.templateName_. On success, or if the load is
     * interrupted, the worker reloads the owner's table and sets okPressed_. deleteButtonAction
     * checks okPressed_ after the modal show returns.
     */
    static class DeleteDialog extends OkCancelDialog {
        public DeleteDialog(OracleTemplateAdminDialog owner, java.awt.Window parent) {
            super((java.awt.Dialog)parent);
            this.owner = owner;
            fComponentsAdjusted = false;
            // Reset to 2 on every show and returned by getStatus. Nothing in this class sets it to
            // any other value.
            status = 2;
            okPressed_ = false;
            setCenterComponent(createCenterPanel());

            addWindowListener(new SymWindow(this));

            SymAction lSymAction = new SymAction();
            okButton.addActionListener(lSymAction);
            cancelButton.addActionListener(lSymAction);
            setTitle(LocalizedConstants.ORACLE_DELETE_TEMPLATE_TITLE);
            pack();
        }

        public void setLabelText(String text) {
            label.setText(Util.format(LocalizedConstants.TEMPLATE_DELETE_CONFIRMATION, text));
        }

        /**
         * Resets status and centers over the parent, using the same arithmetic as the owner's
         * setVisible.
         */
        public void setVisible(boolean b) {
            if( b ) {
                // center it
                status = 2;
                Rectangle parentRect = getParent().getBounds();
                Rectangle myRect = getBounds();
                setLocation(parentRect.x + (parentRect.width - myRect.width) / 2,
                           parentRect.y + (parentRect.height - myRect.height) / 2);
            }
            super.setVisible(b);
        }

        public int getStatus() {
            return status;
        }

        /**
         * Captures the size before the native peer exists. On the first call only, it grows the
         * window by its insets and shifts every child inside them. For example, 300x100 with
         * insets of 20 at the top and 4 on the other sides becomes 308x124, and each child moves
         * by (4, 20). The flag stops later calls from growing the window again.
         */
        public void addNotify() {
            java.awt.Dimension d = getSize();
            super.addNotify();
            if (fComponentsAdjusted)
                return;
            // grow by the insets and shift the components inside them
            Insets insets = getInsets();
            setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
            Component[] components = getComponents();
            for (int i = 0; i < components.length; i++) {
                Point p = components[i].getLocation();
                p.translate(insets.left, insets.top);
                components[i].setLocation(p);
            }
            // Used for addNotify check.
            fComponentsAdjusted = true;
        }

        void okButton_ActionPerformed() {
            // Hides the confirmation first, so only the progress message is over the owner while
            // the delete runs.
            this.setVisible(false);
            class MyLoadWorker extends OracleLoadWorker {
            private String templateName;
            public MyLoadWorker(OracleAgent agent) {
                super(agent);
            }
            public void loadData(String cmd, Object parameter) {
                templateName = (String)parameter;
                srp = owner.agent_.deleteTemplate(templateName);
            }
            /**
             * After an interruption the table is still reloaded and okPressed_ still set, so the
             * owner disables its buttons as it would after a success.
             */
            public void interrupted() {
                super.interrupted();
                owner.reloadTemplateTable();
                okPressed_ = true;
            }
            public void finished() {
                if (!loadInterrupted && srp != null) {
                    if (srp.statusCode == 0) {
                        owner.reloadTemplateTable();
                        okPressed_ = true;
                    }
                }
            }
        };
            MyLoadWorker worker = new MyLoadWorker(owner.agent_);
            // The result code is not used here. performLoad has already shown any server error,
            // and okPressed_ stays false in that case.
            owner.performLoad(worker, owner.templateName_, LocalizedConstants.DELETE_TITLE, Util.format(LocalizedConstants.DELETING_TEMPLATE_FMT, owner.templateName_));
        }


        /** Builds the center panel holding the confirmation label. */
        private JPanel createCenterPanel() {
            mainPanel = new JPanel();
            mainPanel.setLayout(new BorderLayout());
            label = new MultilineLabel();
            // Sets the label width to numColumns_.
            label.setColumns( numColumns_ );
            mainPanel.add( label, BorderLayout.NORTH );
            return mainPanel;
        }

        private JPanel mainPanel;
        private MultilineLabel label;


        private boolean fComponentsAdjusted;
        private int status;
        public boolean okPressed_;
        /**
         * Supplies the agent, templateName_, performLoad and reloadTemplateTable used by the
         * delete worker.
         */
        final OracleTemplateAdminDialog owner;

        /**
         * Closing the window only hides it, leaving okPressed_ false. Exceptions are printed to
         * the debug stream.
         */
        static class SymWindow extends java.awt.event.WindowAdapter {
            SymWindow (DeleteDialog target) {
                dialog = target;
            }

            public void windowClosing(java.awt.event.WindowEvent event) {
                java.lang.Object object = event.getSource();
                try {
                    if (object == dialog)
                        dialog.setVisible(false);
                }
                catch (Exception e) {
                        e.printStackTrace(vrts.common.utilities.Debug.out);
                }
            }

            private final DeleteDialog dialog;
        }


        /**
         * OK runs the delete; Cancel hides the dialog without changing okPressed_.
         */
        class SymAction implements java.awt.event.ActionListener {
            public void actionPerformed(java.awt.event.ActionEvent event) {
                java.lang.Object object = event.getSource();
                try {
                    if (object == okButton)
                        okButton_ActionPerformed();
                    else if (object == cancelButton)
                        setVisible(false);
                }
                catch (Exception e) {
                    e.printStackTrace(vrts.common.utilities.Debug.out);
                }
            }
        }

    }

    /**
     * Asks for a new name for owner.templateName_ and renames it on the server through
     * owner.performLoad. Like DeleteDialog, it sets okPressed_ and reloads the owner's table on
     * success or interruption.
     */
    static class RenameDialog extends OkCancelDialog implements java.awt.event.TextListener {
        public RenameDialog(OracleTemplateAdminDialog owner, java.awt.Window parent) {
            super((java.awt.Dialog)parent);
            this.owner = owner;
            fComponentsAdjusted = false;
            status = 2;
            okPressed_ = false;
            setCenterComponent(createCenterPanel());

            addWindowListener(new SymWindow(this));

            SymAction lSymAction = new SymAction();
            okButton.addActionListener(lSymAction);
            cancelButton.addActionListener(lSymAction);
            // Lets textValueChanged keep the OK button in step with the new-name field.
            toTF.addTextListener(this);
            setTitle(LocalizedConstants.ORACLE_RENAME_TEMPLATE_TITLE);
            pack();
        }

        public void setVisible(boolean b) {
            if( b ) {
                // center it
                status = 2;
                Rectangle parentRect = getParent().getBounds();
                Rectangle myRect = getBounds();
                setLocation(parentRect.x + (parentRect.width - myRect.width) / 2,
                           parentRect.y + (parentRect.height - myRect.height) / 2);
            }
            super.setVisible(b);
        }

        /**
         * Shown in a disabled field, so the current name is visible but cannot be edited.
         */
        public void setExistingTemplateName(String ename) {
            fromTF.setText(ename);
        }

        public int getStatus() {
            return status;
        }

        public void resetNewTemplateName() {
            toTF.setText("");
        }

        public void addNotify() {
            java.awt.Dimension d = getSize();
            super.addNotify();
            if (fComponentsAdjusted)
                return;
            // grow by the insets and shift the components inside them
            Insets insets = getInsets();
            setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
            Component[] components = getComponents();
            for (int i = 0; i < components.length; i++) {
                Point p = components[i].getLocation();
                p.translate(insets.left, insets.top);
                components[i].setLocation(p);
            }
            // Used for addNotify check.
            fComponentsAdjusted = true;
        }

        /**
         * Enables OK only when the trimmed text is non-empty. For example, "  " leaves OK
         * disabled, while " x " enables it.
         */
        public void textValueChanged(java.awt.event.TextEvent event) {
             okButton.setEnabled(toTF.getText().trim().length() > 0);
        }

        /**
         * Reads the new name untrimmed. A name exactly equal to the current one, or an empty name,
         * sends nothing and leaves okPressed_ false. Otherwise both names travel as a two-element
         * array to the worker, which passes them to renameTemplate in that order. For example,
         * "daily" renamed to " daily" differs and is sent with the leading space.
         */
        void okButton_ActionPerformed() {
            this.setVisible(false);
            newTemplateName = toTF.getText();
            if (!(owner.templateName_.equals(newTemplateName))) {
                if (newTemplateName.equals("")) {
                } else {
                    String[] names = new String[2];
                    names[0] = owner.templateName_;
                    names[1] = newTemplateName;
                    class MyLoadWorker extends OracleLoadWorker {
                        private String[] templateNames;
                        public MyLoadWorker(OracleAgent agent) {
                            super(agent);
                        }
                        public void loadData(String cmd, Object parameter) {
                            templateNames = (String[])parameter;
                            srp = owner.agent_.renameTemplate(templateNames[0], templateNames[1]);
                        }
                        public void interrupted() {
                            super.interrupted();
                            owner.reloadTemplateTable();
                            okPressed_ = true;
                        }
                        public void finished() {
                            if (!loadInterrupted && srp != null) {
                                if (srp.statusCode == 0) {
                                    owner.reloadTemplateTable();
                                    okPressed_ = true;
                                }
                            }
                        }
                    };
                    MyLoadWorker worker = new MyLoadWorker(owner.agent_);
                    // The progress label is formatted with both the old and the new name.
                    owner.performLoad(worker, names, LocalizedConstants.RENAME_TITLE, Util.format(LocalizedConstants.RENAMING_TEMPLATE_FMT, names));
                }
            }
        }


        /** Builds the center panel holding the old and new template name fields. */
        private JPanel createCenterPanel() {
            // okButton already exists because the superclass constructor has run. It starts
            // disabled until the new-name field has non-blank text.
            okButton.setEnabled(false);
            centerPanel = new JPanel();
            fromLabel = new CommonLabel(LocalizedConstants.TEMPLATE_RENAME_FROM_LABEL);
            // Uses the same numColumns_ width as toTF.
            fromTF = new CommonTextField(numColumns_);
            fromTF.setEnabled(false);
            toLabel = new CommonLabel(LocalizedConstants.TEMPLATE_RENAME_TO_LABEL);
            toTF = new CommonTextField("", numColumns_);
            centerPanelGBL = new GridBagLayout();
            centerPanel.setLayout(centerPanelGBL);
            centerPanel.add(fromLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            centerPanel.add(fromTF, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            centerPanel.add(toLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
            centerPanel.add(toTF, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

            // return this container containing the central non-button components
            return centerPanel;
        }

        private JPanel centerPanel;
        private GridBagLayout centerPanelGBL;
        private CommonTextField toTF;
        private CommonTextField fromTF;
        private CommonLabel fromLabel;
        private CommonLabel toLabel;


        private boolean fComponentsAdjusted;
        private int status;
        /**
         * Holds the text last submitted with OK.
         */
        private String newTemplateName;
        public boolean okPressed_;
        /**
         * Supplies the agent, templateName_, performLoad and reloadTemplateTable used by the
         * rename worker.
         */
        final OracleTemplateAdminDialog owner;

        /**
         * Closing the window only hides it, leaving okPressed_ false. Exceptions are printed to
         * the debug stream.
         */
        static class SymWindow extends java.awt.event.WindowAdapter {
            SymWindow (RenameDialog target) {
                dialog = target;
            }

            public void windowClosing(java.awt.event.WindowEvent event) {
                java.lang.Object object = event.getSource();
                try {
                    if (object == dialog)
                        dialog.setVisible(false);
                }
                catch (Exception e) {
                        e.printStackTrace(vrts.common.utilities.Debug.out);
                }
            }

            private final RenameDialog dialog;
        }


        /**
         * OK runs the rename; Cancel hides the dialog without changing okPressed_.
         */
        class SymAction implements java.awt.event.ActionListener {
            public void actionPerformed(java.awt.event.ActionEvent event) {
                java.lang.Object object = event.getSource();
                try {
                    if (object == okButton)
                        okButton_ActionPerformed();
                    else if (object == cancelButton)
                        setVisible(false);
                }
                catch (Exception e) {
                    e.printStackTrace(vrts.common.utilities.Debug.out);
                }
            }
        }
    }
}
