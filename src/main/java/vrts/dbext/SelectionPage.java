/*
 * Builds the wizard page (panel 4) where the user picks the default configuration or copies an
 * existing template. On its first showing it fetches the template names through a background load
 * worker and fills the combo box. getNextArgument starts a second load for the chosen name, and
 * success sets templateLoaded, records the source name on the agent and notifies registered
 * listeners. getNextPanel advances to 5 only after such a success, and getPreviousPanel remembers
 * the last real predecessor.
 */
package vrts.dbext;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.HelpTopicInfo;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.Util;

class SelectionPage extends OracleWizardPanel implements LocalizedConstants, ActionListener {

    OracleRMANBackupTemplate oracleTemplate = null;
    JRadioButton useDefaultConf = null;
    JRadioButton useExistingConf = null;
    /**
     * Created at field initialisation, which runs before the constructor body builds the inner
     * panel that adds the radio buttons to it.
     */
    ButtonGroup bg = new ButtonGroup();
    CommonLabel templateLabel = null;
    LightComboBox comboBox = null;
    /**
     * This is used as the Back target until a real previous panel other than 4 has been seen: the
     * redo logs page, which is the one that leads here.
     */
    private int previousPanel = 3;
    /**
     * Set false when a template load starts and true only when that load finishes with status 0;
     * getNextPanel reads it.
     */
    private boolean templateLoaded = false;
    private OracleWizardPanelArgSupplier argSup = null;
    /**
     * A registration already present is ignored by addTemplateLoadListener, so each listener is
     * notified once per load.
     */
    private Vector templateLoadListeners = null;
    public SelectionPage ( OracleWizardPanelArgSupplier argSup ) {
        super ( 4,
                argSup, TEMPLATE_SELECTION_HEADER, TEMPLATE_SELECTION_SUBHEADER);
        this.argSup = argSup;
        templateLoadListeners = new Vector();
        JComponent inner = new InternalSelectionPage ( this );
        inner.setBorder ( new EmptyBorder ( ORACLE_PANEL_GAP ) );
        setBody ( inner );
    }

    public void addTemplateLoadListener( TemplateLoadListener tll ) {
        if ( !templateLoadListeners.contains( tll ) ) {
            templateLoadListeners.addElement( tll );
        }
    }

    public void removeTemplateLoadListener( TemplateLoadListener tll ) {
        templateLoadListeners.removeElement( tll );
    }

    private void notifyTemplateLoadListeners() {
        // A copy is enumerated, so listeners added or removed during a callback do not disturb
        // this pass.
        Enumeration enumer = ((Vector)templateLoadListeners.clone()).elements();
        while ( enumer.hasMoreElements() ) {
            ((TemplateLoadListener)enumer.nextElement()).templateLoaded();
        }
    }

    public int getNextPanel () {
        int next = 4;
        // Without a successful load the method returns this page's own index, 4, rather than
        // advancing.
        if ( templateLoaded ) {
            next = 5;
        }
        return next;
    }

    public int getPreviousPanel () {
        int thisPrevPanel = super.getPreviousPanel();
        // A reported predecessor of 4 is this page itself and is ignored. Arriving from 3 stores
        // 3, and a later report of 4 still yields 3.
        if ( thisPrevPanel != 4 ) {
            previousPanel = thisPrevPanel;
        }
        return previousPanel;
    }

    public boolean isBusy() { return false; }
    public void cleanup() { }

    public void initialize ( Object arg ) {
        oracleTemplate = (OracleRMANBackupTemplate)arg;
        if ( firstTimeShown ) {
            firstTimeShown = false;
            useDefaultConf.setSelected( true );
            useExistingConf.setSelected( false );
            // The first visit resets to the default choice and empties the combo box before
            // refilling it from the agent.
            comboBox.removeAllItems();
            class MyLoadWorker extends OracleLoadWorker {
                public MyLoadWorker ( OracleAgent agent ) {
                    super( agent );
                }

                public void loadData( String node, Object arg ) {
                    srp = agent.getTemplateList();
                }

                public void interrupted() {
                    super.interrupted();
                    // After an interrupted fetch the copy option stays disabled, since no names
                    // were loaded.
                    useExistingConf.setEnabled(false);
                    enableFields( false );
                }

                public void finished() {
                    String[] templateList = new String[0];
                    if ( ! loadInterrupted &&
                         srp != null && srp.statusCode == 0 ) {
                        if ( srp.dataFromServer != null ) {
                            templateList = srp.dataFromServer;
                            // Only every second entry, starting at index 0, becomes a combo item;
                            // a six-element array adds entries 0, 2 and 4.
                            for ( int i = 0 ; i < templateList.length ; i += 2 ) {
                                comboBox.addItem( templateList[i] );
                            }
                        }
                    }
                    // The copy option is enabled only when the server returned at least one entry.
                    // The combo stays disabled until the user selects that option.
                    useExistingConf.setEnabled(templateList.length != 0 );
                    enableFields( false );
                }
            }
            argSup.performLoad( new MyLoadWorker(oracleTemplate.agent),
                                null, null, RETRIEVING_TEMPLATE_LIST_LABEL );

        }
    }

    public Object getNextArgument () {
        String templateName = null;
        if ( useDefaultConf.isSelected() ) {
            // Choosing the default passes an empty name to the load. Because the name is empty, no
            // progress message is built below.
            templateName = "";
        } else {
            // This is null when the combo box is empty; the message then stays null too.
            templateName = (String)comboBox.getSelectedItem();
        }
        String message = null;
        if ( templateName != null && templateName.length() > 0 ) {
            message = Util.format(LOADING_TEMPLATE_FMT, templateName);
        }
        class MyLoadWorker extends OracleLoadWorker {
            private String templateName;
            public MyLoadWorker ( OracleAgent agent ) {
                super( agent );
            }

            public void loadData( String node, Object arg ) {
                // The name arrives as the load argument, the templateName passed to performLoad
                // below.
                templateName = (String)arg;
                // Cleared before the request, so a failed or interrupted load leaves getNextPanel
                // returning 4.
                templateLoaded = false;
                srp = agent.loadTemplate( templateName );
            }

            public void finished() {
                if ( ! loadInterrupted &&
                     srp != null && srp.statusCode == 0 ) {
                    templateLoaded = true;
                    // The name goes in through setValue, unlike the user values written by the
                    // redo logs page.
                    agent.setValue( "source_template_name", templateName );
                    notifyTemplateLoadListeners();
                }
            }
        }
        argSup.performLoad( new MyLoadWorker(oracleTemplate.agent),
                            templateName, LOAD_TITLE, message );
        return oracleTemplate;
    }


    HelpTopicInfo myHelp = null;
    public HelpTopicInfo getHelpTopicInfo() {
        if ( myHelp == null ) {
            myHelp = new HelpTopicInfo ( 10,
                                         "IDD_BK5_TEMPLATE_CONFIG",
                                         true );
        }
        return myHelp;
    }

    public void actionPerformed ( ActionEvent ae ) {
        // The name label and combo box are usable only while the copy option is selected.
        enableFields( ae.getSource() == useExistingConf );
    }
    private void enableFields( boolean enabled ) {
            templateLabel.setEnabled(enabled);
            comboBox.setEnabled(enabled);
    }

    /**
     * Stacks an explanation, the two radio choices and an indented name label and combo box in one
     * column. It writes each control into the owning page's fields.
     */
    private static class InternalSelectionPage extends JPanel {
        private final SelectionPage owner;

        public InternalSelectionPage ( SelectionPage owner ) {
            this.owner = owner;
            GridBagLayout gbl = new GridBagLayout();
            setLayout ( gbl );
            MultilineLabel explanationLabel = new MultilineLabel ( SELECT_TEMPLATE_MSG_LABEL );
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.weightx = 1;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbl.setConstraints ( explanationLabel, gbc );
            add ( explanationLabel );
            owner.useDefaultConf = new JRadioButton ( DEFAULT_CONF_RB, true );
            owner.useExistingConf = new JRadioButton ( COPY_CONF_RB, false );
            // bg already exists from field initialisation, so grouping works here even though the
            // page constructor has not finished.
            owner.bg.add( owner.useDefaultConf );
            owner.bg.add( owner.useExistingConf );
            gbc.gridy = 1;
            gbc.fill = GridBagConstraints.NONE;
            gbc.insets = new Insets ( 20, 10, 0, 0 );
            gbl.setConstraints ( owner.useDefaultConf, gbc );
            add ( owner.useDefaultConf );
            gbc.gridy = 2;
            gbc.insets = new Insets ( 0, 10, 5, 0 );
            gbl.setConstraints ( owner.useExistingConf, gbc );
            add ( owner.useExistingConf );
            owner.templateLabel = new CommonLabel ( TEMPLATE_NAME_LABEL );
            gbc.gridy = 3;
            gbc.insets = new Insets ( 0, 30, 0, 0 );
            gbl.setConstraints ( owner.templateLabel, gbc );
            add ( owner.templateLabel );
            owner.comboBox = new LightComboBox();
            owner.comboBox.setEnabled( false );
            gbc.gridy = 4;
            // ipadx 140 widens the combo box. Its weighty of 1 takes the spare height, keeping
            // everything above pinned to the top.
            gbc.ipadx = 140;
            gbc.weighty = 1;
            gbl.setConstraints ( owner.comboBox, gbc );
            add ( owner.comboBox );

            // Both radio buttons route to actionPerformed, which enables the name fields only for
            // the copy option.
            owner.useDefaultConf.addActionListener( owner );
            owner.useExistingConf.addActionListener( owner );
        }
    }
}
