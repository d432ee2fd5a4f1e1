/*
 * Shows the last wizard page, which displays a summary of the restore template and lets the user
 * run it immediately, save it under a name, or both. Each showing fetches the summary from the
 * agent through argSup.performLoad and fills the list when the load succeeds. The check boxes and
 * the name field share one rule for the Finish button: with saving on, a non-blank name is needed;
 * otherwise run-now must be checked. getNextArgument copies these choices into the template.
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

import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.FocusedLineBorder;
import vrts.common.utilities.HelpTopicInfo;

class RecoverLastPage extends OracleWizardPanel implements LocalizedConstants, ItemListener, TextListener {

    JList templateList = null;
    JCheckBox runTemplateNowCB = null;
    JCheckBox saveTemplateCB = null;
    CommonTextField templateNameTF = null;
    OracleRMANRestoreTemplate oracleTemplate = null;
    OracleWizardPanelArgSupplier argSup = null;

    public RecoverLastPage(OracleWizardPanelArgSupplier argSup) {
	super(8, argSup, null, null, null, LAST_FOOTER);
	this.argSup = argSup;
	setBody(new InternalRecoverLastPage(this));
    }

    public boolean isBusy() {
	return false;
    }

    public void cleanup() { }

    public int getNextPanel() { 
	return -1;
    }

    /**
     * Example: save checked with the name "  " trims to empty and gives false; save unchecked with
     * run-now checked gives true.
     */
    public boolean canFinishHere() { 
	boolean ok = false;
	if (saveTemplateCB.isSelected()) { 
	    ok = (templateNameTF.getText().trim().length() > 0);
	} else { 
	    ok = runTemplateNowCB.isSelected();
	}
	return ok;
    }

    public Object getNextArgument() { 
	oracleTemplate.run_immediately = runTemplateNowCB.isSelected();
	oracleTemplate.save_template = saveTemplateCB.isSelected();
	// The trimmed name is stored even when saving is off.
	oracleTemplate.template_name = templateNameTF.getText().trim();
	return oracleTemplate;
    }

    public void initialize(Object arg) { 
	oracleTemplate = (OracleRMANRestoreTemplate) arg;

	// Declared here so finished() can reach this page's list. loadData keeps the agent's summary
	// response in srp, and finished() reads that response.
	class MyLoadWorker extends OracleLoadWorker { 
	    public MyLoadWorker(OracleAgent agent) { 
		super(agent);
	    }
	    public void loadData(String key, Object arg) { 
		srp = agent.createTemplateSummary((OracleRMANRestoreTemplate) arg);
	    }
	    public void finished() { 
		// Fills the list only for an uninterrupted load with status code 0 and non-null data; any
		// other outcome leaves the earlier list contents in place.
		if (!loadInterrupted && srp != null && srp.statusCode == 0 && srp.dataFromServer != null) { 
		    // set data here
		    RecoverLastPage.this.templateList.setListData(srp.dataFromServer);
		}
	    }
	}
	// Runs on every showing, not only the first, so the summary follows template changes made on
	// earlier pages.
	argSup.performLoad(new MyLoadWorker(oracleTemplate.agent), 
	    oracleTemplate, null, LOADING_TEMPLATE_SUMMARY_LABEL);
	// The check boxes and the name are reset only the first time, so coming back keeps the user's
	// choices; Finish starts disabled.
	if (firstTimeShown) {
	    firstTimeShown = false;
	    runTemplateNowCB.setSelected(false);
	    saveTemplateCB.setSelected(false);
	    templateNameTF.setText("");
	    enableTemplateFields(false);
	    enableFinishButton(false);
	}
    }

    HelpTopicInfo myHelp = null;
    public HelpTopicInfo getHelpTopicInfo() { 
        if (myHelp == null) { 
	    myHelp = new HelpTopicInfo(10, 
		"IDD_RS8_COMPLETION", 
		true);
        }
	return myHelp;
    }

    public void itemStateChanged(ItemEvent ie) { 
	// Both check boxes report here, so toggling either one re-applies the Finish rule with the
	// current save state.
	enableTemplateFields(saveTemplateCB.isSelected());
    }

    private void enableTemplateFields(boolean on) { 
	templateNameTF.setEnabled(on);
	// With saving off, Finish follows run-now; with saving on, it follows whether the trimmed name
	// is non-blank.
	boolean enabled = runTemplateNowCB.isSelected();
	if (on) { 
	    enabled = (templateNameTF.getText().trim().length() > 0);
	}
	enableFinishButton(enabled);
    }

    public void textValueChanged(TextEvent te) { 
	// Registered only on the name field; a non-blank trimmed name enables Finish.
	enableFinishButton(templateNameTF.getText().trim().length() > 0);
    }

    private void enableFinishButton(boolean enable) { 
	super.setEnabled(FINISH, enable);
	// Swapping the root pane's default button makes Enter trigger Finish only while Finish is
	// enabled, and Back otherwise.
	if (enable) { 
	    getRootPane().setDefaultButton(finishButton);
	} else { 
	    getRootPane().setDefaultButton(backButton);
	}
    }

    private static class InternalRecoverLastPage extends JPanel { 
	
	private final RecoverLastPage owner;

        public InternalRecoverLastPage(RecoverLastPage panel) {
            super();
            owner = panel;

	    GridBagLayout thisGB = new GridBagLayout();
	    this.setLayout(thisGB);
	    GridBagConstraints gbc = new GridBagConstraints();

	    CommonLabel summaryLB = new CommonLabel(SELECTION_SUMMARY_LABEL);
	    gbc.gridx = 0;
	    gbc.gridy = 0;
	    gbc.weightx = 1.0;
	    gbc.anchor = GridBagConstraints.WEST;
	    gbc.insets = new Insets(0, 0, 5, 0);
	    thisGB.setConstraints(summaryLB, gbc);
	    this.add(summaryLB);

	    panel.templateList = new JList();
	    panel.templateList.setBackground(Color.white);
	    panel.templateList.setVisibleRowCount(8);
	    Font f = panel.templateList.getFont();
	    // use the font height to determine how many pixels to set the height to:
	    int fontHeight = 20;
	    try { 
		fontHeight = getFontMetrics(f).getHeight();
		// round odd heights up to an even cell height
		if (fontHeight % 2 == 1) { 
		    fontHeight++;
		}
	    } catch (Exception oe) { }
	    // A fixed cell height lets the list size its viewport as rows times height; for example, 8
	    // rows of 16 pixels give 128 pixels.
	    panel.templateList.setFixedCellHeight(fontHeight);
	    JComponent sp = new JScrollPane(panel.templateList);
	    sp.setBorder(new FocusedLineBorder(getBackground(), sp, panel.templateList));
	    GridBagConstraints listGbc = new GridBagConstraints();
	    listGbc.gridx = 0;
	    listGbc.gridy = 1;
	    listGbc.weightx = 1.0;
	    listGbc.weighty = 1.0;
	    listGbc.anchor = GridBagConstraints.CENTER;
	    // The scrolled list takes all extra width and height of the page.
	    listGbc.fill = GridBagConstraints.BOTH;
	    thisGB.setConstraints(sp, listGbc);
	    this.add(sp);

	    panel.runTemplateNowCB = new JCheckBox(RUN_IMMEDIATELY_CB);
	    gbc = new GridBagConstraints();
	    gbc.gridx = 0;
	    gbc.gridy = 2;
	    gbc.anchor = GridBagConstraints.WEST;
	    gbc.insets = new Insets(10, 0, 0, 0);
	    thisGB.setConstraints(panel.runTemplateNowCB, gbc);
	    this.add(panel.runTemplateNowCB);

	    panel.saveTemplateCB = new JCheckBox(SAVE_AS_CB);
	    gbc = new GridBagConstraints();
	    gbc.gridx = 0;
	    gbc.gridy = 3;
	    gbc.anchor = GridBagConstraints.WEST;
	    gbc.insets = new Insets(0, 0, 0, 0);
	    thisGB.setConstraints(panel.saveTemplateCB, gbc);
	    this.add(panel.saveTemplateCB);

	    panel.templateNameTF = new CommonTextField();
	    gbc = new GridBagConstraints();
	    gbc.gridx = 0;
	    gbc.gridy = 4;
	    gbc.weightx = 1.0;
	    gbc.anchor = GridBagConstraints.WEST;
	    gbc.fill = GridBagConstraints.HORIZONTAL;
	    // The 20-pixel left inset indents the name field under the save check box.
	    gbc.insets = new Insets(0, 20, 20, 10);
	    thisGB.setConstraints(panel.templateNameTF, gbc);
	    this.add(panel.templateNameTF);

	    panel.saveTemplateCB.addItemListener(panel);
	    panel.runTemplateNowCB.addItemListener(panel);
	    panel.templateNameTF.addTextListener(panel);
	}
    }
}
