/*
 * Shows a modal dialog listing the summary lines an Oracle agent returns for one template, and can
 * also start that template when put in run mode. The caller supplies the parent dialog, template
 * name, agent and load runner through an OTAArgumentSupplier. The caller calls loadTemplateSummary
 * before showing the dialog, and setRunEnabled chooses whether the main button reads Run or Close.
 * A single listener sends each button's clicks to its handler, and the action handler either
 * starts the template through the same supplier or just closes. The runEnabled_ flag ties the
 * button label, the help topic and the action button's behaviour together.
 */
package vrts.dbext;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.MultiLineAttentionDlg;
import vrts.common.utilities.Util;

public class OracleTemplateSummaryDialog extends CommonDialog
                                         implements vrts.LocalizedConstants, LocalizedConstants, OracleHelpConstants {
    private boolean runEnabled_ = false;

    private OTAArgumentSupplier argSupplier_ = null;

    private JPanel          mainPanel;
    private JPanel          tablePanel;
    private JPanel          spacerPanel;
    private JPanel          bottomContainerPanel;
    private JPanel          buttonPanel;

    private GridBagLayout   mainPanelGBL;
    private GridBagLayout   tablePanelGBL;
    private GridBagLayout   buttonPanelGBL;

    private GridLayout      bottomContainerPanelGL;
    private GridLayout      spacerPanelGL;

    private JScrollPane     tableScrollPane;
    private JList           templateList;

    private CommonImageButton      cancelButton, helpButton, actionButton;
    private CommonLabel templateNameLabel;

    public OracleTemplateSummaryDialog(OTAArgumentSupplier arg, String title) {
        // The dialog is modal and owned by the supplier's dialog, so the supplier must not be
        // null.
        super(arg.getDialog(), title, true);

        argSupplier_ = arg;

        // Any layout failure is only printed, and pack still runs on whatever was built.
        try {
            guiInit();

        } catch (Exception e) {
            e.printStackTrace();
        }

        pack();
    }

    public void setRunEnabled(boolean b) {
        runEnabled_ = b;
        // Cancel appears only in run mode, where the main button starts work; in close mode the
        // main button is the only way out besides help.
        cancelButton.setVisible(runEnabled_);

        if (runEnabled_) {
            actionButton.setText(vrts.LocalizedConstants.BT_Run);

        } else {
            actionButton.setText(vrts.LocalizedConstants.BT_Close);
        }
    }

    public void setVisible(boolean b) {

        if (b) {
            Rectangle parentRect = getParent().getBounds();
            Rectangle myRect = getBounds();
            // Centres the dialog on its parent: a parent at (100,100) sized 800x600 and a dialog
            // sized 400x300 gives a location of (300,250).
            setLocation( parentRect.x + (parentRect.width - myRect.width)/2, parentRect.y + (parentRect.height - myRect.height)/2 );
        }
        // The default button is set on both showing and hiding, so Enter always triggers Run or
        // Close.
        setDefaultButton(actionButton);
        super.setVisible(b);
    }

    private void guiInit() throws Exception {
        mainPanel            = new JPanel();
        tablePanel           = new JPanel();
        spacerPanel          = new JPanel();
        bottomContainerPanel = new JPanel();
        buttonPanel          = new JPanel();
        mainPanelGBL         = new GridBagLayout();
        tablePanelGBL        = new GridBagLayout();
        buttonPanelGBL       = new GridBagLayout();
        // One row of four equal cells with 10-pixel gaps holds action, cancel, spacer and help, in
        // the order they are added below.
        bottomContainerPanelGL = new GridLayout(1,4,10,10);
        spacerPanelGL        = new GridLayout();
        templateNameLabel         = new CommonLabel();

        cancelButton = new CommonImageButton(vrts.LocalizedConstants.BT_Cancel);
        helpButton = new CommonImageButton(vrts.LocalizedConstants.BT_Help);
        actionButton = new CommonImageButton(vrts.LocalizedConstants.BT_Close);

        mainPanel.setLayout(mainPanelGBL);

        ButtonActions buttonActions = new ButtonActions();

        //Setup Template list
        templateList = new JList();
        templateList.setBackground(Color.white);
        templateList.setVisibleRowCount(8);
        Font aFont = templateList.getFont();
        // Fallback height, kept if reading the font metrics throws.
        int lineHeight=20;
        try {
            FontMetrics fm = getFontMetrics(aFont);
            lineHeight = fm.getHeight();
            // Odd heights are rounded up to even, for example 15 becomes 16; a fixed height stops
            // the list from measuring every cell.
            if (lineHeight%2 == 1) lineHeight++;
        } catch (Exception e) {
        }
        templateList.setFixedCellHeight(lineHeight);
        tableScrollPane = new JScrollPane(templateList);

        tablePanel.setLayout(tablePanelGBL);

        spacerPanel.setLayout(spacerPanelGL);
        spacerPanel.setMaximumSize(new Dimension(20,20));
        spacerPanel.setMinimumSize(new Dimension(20,20));
        // The spacer is pinned to 20x20 so it takes a cell and leaves a gap between cancel and
        // help.
        spacerPanel.setPreferredSize(new Dimension(20,20));

        bottomContainerPanel.setLayout(bottomContainerPanelGL);
        buttonPanel.setLayout(buttonPanelGBL);

        // setup main panel
        mainPanel.add(tablePanel, new GridBagConstraints(0,1,2,1,1,1,
                                                          GridBagConstraints.NORTHWEST,
                                                          GridBagConstraints.BOTH,
                                                          new Insets(0, 10, 10, 10), 0,0));

        // setup table panel
        tablePanel.add(templateNameLabel,  new GridBagConstraints(0,0,1,1,0,0,
                                                          GridBagConstraints.WEST,
                                                          GridBagConstraints.NONE,
                                                          new Insets(10, 0, 10, 0), 0,0));

        // Internal padding of 200 by 105 pixels widens the list's minimum size, so pack produces a
        // usable list even when it is empty.
        tablePanel.add(tableScrollPane, new GridBagConstraints(0,1,1,1,1,1,
                                                          GridBagConstraints.CENTER,
                                                          GridBagConstraints.BOTH,
                                                          new Insets(0, 0, 0, 0), 200,105));

        // setup button panel
        mainPanel.add(buttonPanel, new GridBagConstraints(0,2,2,1,0,0,
                                                          GridBagConstraints.SOUTHEAST,
                                                          GridBagConstraints.NONE,
                                                          new Insets(10,10,10,10), 0,0));
        buttonPanel.add(bottomContainerPanel, new GridBagConstraints(0,0,1,1,1,0,
                                                          GridBagConstraints.SOUTHEAST,
                                                          GridBagConstraints.NONE,
                                                          new Insets(0,0,0,0), 0,0));

        bottomContainerPanel.add(actionButton, null);
        bottomContainerPanel.add(cancelButton, null);
        bottomContainerPanel.add(spacerPanel, null);
        bottomContainerPanel.add(helpButton, null);

        this.add(mainPanel);

        // set listeners
        cancelButton.addActionListener(buttonActions);
        helpButton.addActionListener(buttonActions);
        actionButton.addActionListener(buttonActions);
    }

    /**
     * Labels the dialog with the current template name, then hands a worker to the supplier's
     * performLoad. A negative return becomes a TemplateSummarizeException. The list is replaced
     * only when the agent answers with status 0, so on any other outcome the previous rows stay;
     * clearSelection removes only the selection.
     */
    public void loadTemplateSummary() throws TemplateSummarizeException {
        String template = argSupplier_.getTemplateName();
        templateNameLabel.setText(Util.format(LocalizedConstants.TEMPLATE_SUMMARY_FOR_LABEL, template));
        templateList.clearSelection();

        class MyLoadWorker extends OracleLoadWorker {
            public MyLoadWorker(OracleAgent agent) {
                super(agent);
            }

            public void loadData(String gen, Object param) {
                // The param here is the template name passed as the second argument to
                // performLoad.
                srp = agent.summarizeTemplate((String) param);
            }

            public void finished() {
                if (!loadInterrupted) {
                    if (srp != null) {
                        if (srp.statusCode == 0) {
                            templateList.setListData(srp.dataFromServer);
                        }
                    }
                }
            }
        }

        // The template name is read from the supplier again here, after being used for the label.
        if (argSupplier_.performLoad(new MyLoadWorker(argSupplier_.getAgent()), argSupplier_.getTemplateName()/*this template*/, null,
                                      Util.format(LOADING_TEMPLATE_SUMMARY_FMT, argSupplier_.getTemplateName())) < 0) {
            // error occurred
            throw new TemplateSummarizeException();
        }
    }

   void cancelButtonAction() {
        setVisible(false);
   }

   void helpButtonAction() {
        // View mode gets the view topic, and run mode switches to the summary topic.
        String helpTopic = "RMANTemplateView";
        if (runEnabled_) {
            helpTopic = "RMANTemplateSummary";
        }
        Util.showHelpTopic(10, helpTopic, true, Util.getWindow(this));
   }

   /**
    * In run mode a worker asks the agent to run the template; in close mode the button only hides
    * the dialog. Unlike loadTemplateSummary, this path ignores the value performLoad returns.
    */
   void actionButtonAction() {

       if (runEnabled_) {
           class MyLoadWorker extends OracleLoadWorker {
                public MyLoadWorker(OracleAgent agent) {
                    super(agent);
                }

                public void loadData(String gen, Object param) {
                    srp = agent.runTemplate((String) param);
                }

                public void finished() {
                    if (!loadInterrupted) {
                        // The started message needs a successful status and some returned data,
                        // because the first returned line is shown in it.
                        if ( (srp != null) && (srp.statusCode == 0) && (srp.dataFromServer != null) ) {
                            // show a Done message
                            String msgButtons[] = new String[1];
                            msgButtons[0] = vrts.LocalizedConstants.BT_OK;
                            String msgLines[] = new String[2];
                            msgLines[0] = LocalizedConstants.ORACLE_BACKUP_STARTED_MSG;
                            // The server's first line appears under the fixed started message.
                            msgLines[1] = srp.dataFromServer[0];
                            MultiLineAttentionDlg doneDlg = new MultiLineAttentionDlg(Util.getFrame(OracleTemplateSummaryDialog.this),
                                                      Util.getImage(vrts.LocalizedConstants.URL_GF_infobubble),
                                                      msgLines,
                                                      msgButtons,
                                                      LocalizedConstants.ORACLE_BACKUP_STARTED_TITLE);
                            doneDlg.setDefaultButton(0);
                            doneDlg.setVisible(true);
                        }
                    }
                }
            }

            // The supplier also gets the run title and a formatted running message, where the
            // summary load passed null for the title.
            argSupplier_.performLoad(new MyLoadWorker(argSupplier_.getAgent()), 
                                     argSupplier_.getTemplateName()/*this template*/, 
                                     LocalizedConstants.RUN_TITLE, Util.format(RUNNING_TEMPLATE_FMT, argSupplier_.getTemplateName()));
       }

       // The dialog hides in both modes once the action is handled.
       setVisible(false);
   }

    /**
     * Changes only the flag, so the help topic and the action button's behaviour change but the
     * button labels and cancel visibility stay as they were.
     */
    public void setRunMode(boolean runEnabled) {
        runEnabled_ = runEnabled;
    }

// ButtonActions

    class ButtonActions implements ActionListener {
        /**
         * Buttons are told apart by identity, and a source that matches none of the three is
         * ignored.
         */
        public void actionPerformed(ActionEvent e) {
            Object src = e.getSource();

            // do cancel button action ---------------------------------------------
            if (src == cancelButton) {
                cancelButtonAction();

            // do help button action ------------------------------------------------
            } else if (src == helpButton) {
                helpButtonAction();

            // do action button action ------------------------------------------------
            } else if (src == actionButton) {
                actionButtonAction();
            }
        }
    }
}
