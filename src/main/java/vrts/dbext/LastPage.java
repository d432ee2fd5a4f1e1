/*
 * Builds the final wizard page, where the user sees a summary of the backup template, chooses
 * whether to run it now and/or save it, and names it. initialize takes the template and starts a
 * load worker through the arg supplier; the worker fills the summary list from the agent, and on
 * first display every field is cleared and Finish is disabled. Checkbox and text listeners keep
 * the template fields' enabled state and the Finish button in step with the choices.
 * getNextArgument copies the choices back into the same template object. The nested panel creates
 * the widgets and stores them in this page's fields before any listener or initialize can run.
 */
package vrts.dbext;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.DefaultTextField;
import vrts.common.utilities.FocusedLineBorder;
import vrts.common.utilities.FormattedWizardPanel;
import vrts.common.utilities.HelpTopicInfo;
import vrts.common.utilities.LightWizardPanel;

/**
*
* This class is displayed to the user in the last panel of the wizard just
* before the wizard is closed.
*
* Note:All fields in this panel are started empty/cleared to indicate that
*      the user has not set them.
*/
class LastPage extends OracleWizardPanel implements LocalizedConstants,
ItemListener, TextListener{

    /**
     * These widget fields are assigned by InternalLastPage's constructor, which runs inside this
     * class's constructor; they stay null until then.
     */
    JList templateList = null;
    JCheckBox runTemplateNowCB = null;
    JCheckBox saveTemplateCB = null;
    CommonLabel templateLB = null;
    CommonTextField templateNameTF = null;
    CommonLabel descriptorTFLB = null;
    CommonTextField descriptorTF = null;
    CommonLabel userNameLB = null;
    CommonTextField userNameTF = null;
    OracleRMANBackupTemplate oracleTemplate = null;
    OracleWizardPanelArgSupplier argSup = null;
    InternalLastPage internalPage_ = null;

    public LastPage(OracleWizardPanelArgSupplier argSupplier) {
        //we can finish here
        super(11,argSupplier,
            null, //intro
            //header
            null,
            //body gets set when we do init the inner inline class
            null,
            //footer
            LocalizedConstants.LAST_FOOTER);

        argSup = argSupplier;
        // The body is built after argSup is set. Building it fills in every widget field, so
        // canFinishHere, the listeners and initialize all rely on this call having happened.
        internalPage_ = new InternalLastPage(this);
        setBody(internalPage_);

    } //end public LastPage

    public boolean isBusy() {
        return (false);
    }

    public void cleanup() {

    }
    public int getNextPanel() {
        //if this is called, it should be called in error
        return (-1);
    }

    public boolean canFinishHere() {
        //Can finish here if user filled out the necessary fields *or*
        //user checked the run Template now option

        boolean canFinish = false;

        // With saving on, a name with at least one non-blank character is required, whatever the
        // run-now box says. For example, run-now checked, save checked and a name of two spaces
        // gives false. With saving off, the run-now box alone decides.
        if (saveTemplateCB.isSelected()) {
            canFinish = ( templateNameTF.getText().trim().length() > 0);

        } else {
            canFinish = runTemplateNowCB.isSelected();

        }
        return (canFinish);
    }


    public Object getNextArgument() {
        // Writes every choice into the template passed to initialize and returns that same object,
        // so initialize must have run first. The name and descriptor are trimmed and may be empty
        // when saving is off.
        oracleTemplate.run_immediately = runTemplateNowCB.isSelected();
        oracleTemplate.save_template = saveTemplateCB.isSelected();
        oracleTemplate.template_name = templateNameTF.getText().trim();
        oracleTemplate.template_descriptor = descriptorTF.getText().trim();

        String userName = userNameTF.getText().trim();
        // A blank user name field falls back to the agent's login name, so backup_username is set
        // either way.
        if (userName.length() > 0) {
            oracleTemplate.backup_username = userName;
        } else {
            oracleTemplate.backup_username = oracleTemplate.agent.getLoginUserName();
        }

        return (oracleTemplate);
    }

    public void initialize(Object arg) {
        oracleTemplate = (OracleRMANBackupTemplate) arg;

        //load the summary info
        class MyLoadWorker extends OracleLoadWorker {

            public MyLoadWorker(OracleAgent agent) {
                super(agent);

            }


            public void loadData(String serverName, Object arg) {

                OracleRMANBackupTemplate template = (OracleRMANBackupTemplate) arg;
                srp = agent.createTemplateSummary(template);
            }   //end public void loadData

            public void finished() {
                //populate the list with the data returned from the load
                if (!loadInterrupted && srp != null && srp.statusCode ==
                    0 && srp.dataFromServer != null) {
                    templateList.setListData(srp.dataFromServer);
                }
            }   //end public void finished
        }
        // The template's agent goes to the worker's constructor, and the template itself is the
        // load argument that loadData casts back.
        argSup.performLoad(new MyLoadWorker(oracleTemplate.agent), oracleTemplate, null,
            LocalizedConstants.LOADING_TEMPLATE_SUMMARY_LABEL);

        // Field defaults are applied only the first time the page is shown, so returning here with
        // Back and Next keeps the user's earlier entries. The user name starts as the agent's
        // login name.
        if (firstTimeShown) {
            firstTimeShown = false;
            runTemplateNowCB.setSelected(false);
            saveTemplateCB.setSelected(false);
            templateNameTF.setText("");
            descriptorTF.setText("");
            // Disabling the template fields also recomputes Finish from the run-now box, which was
            // just cleared, so Finish is already off before the explicit call below.
            enableTemplateFields(false);
            userNameTF.setText(oracleTemplate.agent.getLoginUserName());

            enableFinishButton(false);
        }

        //reset the scroll position
        internalPage_.resetScrollPosition();

    }

    HelpTopicInfo myHelp = null;

    public HelpTopicInfo getHelpTopicInfo() {
        //created lazily on first request
        if (myHelp == null) {
            myHelp = new HelpTopicInfo(10, "IDD_BK12_COMPLETION", true);
        }
        return (myHelp);
    }

    ////////////////////////////////////////////////////////////////////////
    //                ITEMLISTENER IMPLEMENTOR                            //
    ////////////////////////////////////////////////////////////////////////


    public void itemStateChanged(ItemEvent e) {

        //whenever a checkbox is toggled, enable or disable the
        //components dealing with templates, descriptors, etc.

        enableTemplateFields(saveTemplateCB.isSelected());
    }

    /**
     * Sets the enabled state of all six template labels and fields together, then recomputes
     * Finish. With the fields enabled, Finish needs a non-blank name; otherwise it follows the
     * run-now box. For example, saving off and run-now on enables Finish even with an empty name.
     */
    private void enableTemplateFields(boolean enable) {
        templateLB.setEnabled(enable);
        templateNameTF.setEnabled(enable);
        descriptorTFLB.setEnabled(enable);
        descriptorTF.setEnabled(enable);
        userNameLB.setEnabled(enable);
        userNameTF.setEnabled(enable);

        boolean canFinish = runTemplateNowCB.isSelected();

        if (enable) {
            canFinish = (templateNameTF.getText().trim().length() > 0);

        }

        enableFinishButton(canFinish);
    }

    ////////////////////////////////////////////////////////////////////////
    //                TEXTLISTENER IMPLEMENTOR                            //
    ////////////////////////////////////////////////////////////////////////
    public void textValueChanged(TextEvent e) {

        // Only the name is checked here. This handler is registered only on the name field, which
        // is enabled only while saving is selected.
        enableFinishButton( (templateNameTF.getText().trim().length() > 0));

    }




    /**
     * Besides enabling or disabling Finish, switches the root pane's default button so that Enter
     * presses Finish when it is enabled and Back otherwise.
     */
    private void enableFinishButton(boolean enable) {
        setEnabled(FINISH, enable);

        if (enable) {
            getRootPane().setDefaultButton(finishButton);
        } else {
            getRootPane().setDefaultButton(backButton);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    //                               INTERNAL CLASS                               //
    ////////////////////////////////////////////////////////////////////////////////

    private static class InternalLastPage extends JPanel {
        private final LastPage owner;
        private JScrollPane listScrollPane;

        /**
         * Creates every widget for the owning page and writes it into the owner's fields. The
         * owner is registered as listener only at the end, so no listener call can see a null
         * widget.
         */
        public InternalLastPage(LastPage owner) {
            this.owner = owner;


            GridBagLayout gb = new GridBagLayout();
            setLayout(gb);
             // /////////////////////////////////////,
            //  MAKE TEMPLATE SUMMARY ROW AND LIST  //
            // ///////////////////////////////////
            GridBagConstraints gbc = new GridBagConstraints();

            CommonLabel summaryLabel = new CommonLabel(LocalizedConstants.TEMPLATE_SUMMARY_LABEL);
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.weightx = 1.0;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(0,0,5,0);
            gb.setConstraints(summaryLabel, gbc);
            add(summaryLabel);


            //   list
            owner.templateList = new JList();
            owner.templateList.setBackground(Color.white);
            owner.templateList.setVisibleRowCount(8);

            Font listFont = owner.templateList.getFont();
            // A height of 20 pixels is kept if the font metrics cannot be read; any exception
            // there is ignored.
            int height = 20;

            try {
                height = getFontMetrics(listFont).getHeight();

                //we need an even height for the focus rectangle to work
                if (height % 2 == 1)  {
                    height++;

                }

            } catch (Exception e) {

            }

            // A fixed cell height gives every row the same size, so eight visible rows give a
            // predictable list height.
            owner.templateList.setFixedCellHeight(height);

            listScrollPane = new JScrollPane(owner.templateList);

            listScrollPane.setBorder(new FocusedLineBorder(getBackground(), 1,
                listScrollPane, owner.templateList));

            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.weightx = 1.0;
            // The list is the only row with vertical weight, so it takes all spare height, and the
            // checkboxes and template box below keep their preferred heights.
            gbc.weighty = 1.0;
            gbc.anchor = GridBagConstraints.CENTER;
            gbc.fill = GridBagConstraints.BOTH;
            gb.setConstraints(listScrollPane, gbc);
            add(listScrollPane);

            // ////////////////////////////////,
            //  CHECKBOX AND GROUPING OPTIONS //
            // //////////////////////////////////
            gbc = new GridBagConstraints();

            owner.runTemplateNowCB = new JCheckBox(RUN_TEMPLATE_NOW_CB);
            gbc.gridx = 0;
            gbc.gridy = 2;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(10,0,0,0);
            gb.setConstraints(owner.runTemplateNowCB, gbc);
            add(owner.runTemplateNowCB);


            gbc = new GridBagConstraints();
            owner.saveTemplateCB = new JCheckBox(SAVE_TEMPLATE_CB);
            gbc.gridx = 0;
            gbc.gridy = 3;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(0,0,0,0);
            gb.setConstraints(owner.saveTemplateCB, gbc);
            add(owner.saveTemplateCB);


            // ////////////////////,
            //  TEMPLATE OPTIONS  //
            // /////////////////////
            JPanel templateP = new JPanel();
            // Titled box holding the name, descriptor and user name pairs in its own single-column
            // GridBagLayout, each label on the row above its field.
            templateP.setBorder(new TitledBorder(LocalizedConstants.TEMPLATE_INFO_TITLE));
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 4;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 1.0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets = new Insets(0,0,10,0);
            gb.setConstraints(templateP, gbc);
            add(templateP);

            GridBagLayout templateLayout = new GridBagLayout();
            templateP.setLayout(templateLayout);

            owner.templateLB = new CommonLabel(LocalizedConstants.TEMPLATE_NAME_LABEL);
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(0,10,0,10);
            templateLayout.setConstraints(owner.templateLB, gbc);
            templateP.add(owner.templateLB);

            owner.templateNameTF = new CommonTextField();
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.weightx = 1.0;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets = new Insets(0,10,0,10);
            templateLayout.setConstraints(owner.templateNameTF, gbc);
            templateP.add(owner.templateNameTF);

            owner.descriptorTFLB = new CommonLabel(LocalizedConstants.DESCRIPTOR_LABEL);
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 2;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(6,10,0,10);
            templateLayout.setConstraints(owner.descriptorTFLB, gbc);
            templateP.add(owner.descriptorTFLB);

            owner.descriptorTF = new CommonTextField();
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 3;
            gbc.weightx = 1.0;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets = new Insets(0,10,0,10);
            templateLayout.setConstraints(owner.descriptorTF, gbc);
            templateP.add(owner.descriptorTF);

            owner.userNameLB = new CommonLabel(LocalizedConstants.USERNAME_FOR_SCHED_BACKUPS);
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 4;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(6,10,0,10);
            templateLayout.setConstraints(owner.userNameLB, gbc);
            templateP.add(owner.userNameLB);

            owner.userNameTF = new CommonTextField();
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 5;
            gbc.weightx = 1.0;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets = new Insets(0,10,10,10);
            templateLayout.setConstraints(owner.userNameTF, gbc);
            templateP.add(owner.userNameTF);

            //listener section
            owner.saveTemplateCB.addItemListener(owner);
            owner.runTemplateNowCB.addItemListener(owner);

            owner.templateNameTF.addTextListener(owner);

        }   //end inline in line class constructor

        /**
        *
        * Method to make the scrollbar of the list box go to the top
        */
        public void resetScrollPosition() {

            listScrollPane.getVerticalScrollBar().setValue(0);
        }

    } //end inline class
}
