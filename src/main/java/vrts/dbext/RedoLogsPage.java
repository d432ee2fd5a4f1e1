/*
 * Builds the wizard page (panel 3) where the user chooses whether archived redo logs go into the
 * RMAN backup, whether that means all logs or a date range, and whether they are deleted
 * afterwards. The inner panel builds every control into this page's fields, and initialize seeds
 * them from the agent once. The item and action listeners then keep dependent controls enabled and
 * gate Next. canShowNext rejects an inverted range, and getNextArgument rewrites the agent's user
 * values before handing the template on.
 */
package vrts.dbext;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import vrts.common.utilities.DateTimeSpinner;
import vrts.common.utilities.HelpTopicInfo;

class RedoLogsPage extends OracleWizardPanel implements LocalizedConstants, ActionListener, ItemListener {

    JCheckBox includeLogsCB = null;
    JCheckBox deleteLogsCB = null;
    JCheckBox fromCB = null;
    JCheckBox untilCB = null;
    JRadioButton allLogsRB = null;
    JRadioButton rangeLogsRB = null;
    DateTimeSpinner fromDTS = null;
    DateTimeSpinner untilDTS = null;
    JPanel datePanel = null;
    ButtonGroup bg = null;
    OracleRMANBackupTemplate oracleTemplate = null;
    private OracleWizardPanelArgSupplier argSupplier_ = null;
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, one week; it sets the default from-date when the
     * agent has no stored range.
     */
    private static final long LOGS_OFFSET_IN_MILLISECONDS = (7L * 24L * 60L * 60L * 1000L); 

    public RedoLogsPage ( OracleWizardPanelArgSupplier argSupplier ) {
        // 3 is this page's own panel index in the wizard; the selection page that usually follows
        // registers itself as 4.
        super ( 3, argSupplier, REDO_LOGS_HEADER, REDO_LOGS_SUBHEADER );
        argSupplier_ = argSupplier;
        // The inner panel's constructor assigns every control field on this page, so it must be
        // built before initialize or any listener touches them.
        JComponent inner = new InternalRedoLogsPage ( this );
        inner.setBorder ( new EmptyBorder ( ORACLE_PANEL_GAP ) );
        setBody ( inner );
    }

    public boolean isBusy() { return false; }
    public void cleanup() { }

    public int getNextPanel() {
        int next = 4;
        // In edit mode the wizard skips panel 4 and jumps to 5. Before initialize has run,
        // oracleTemplate is null and the answer is 4.
        if ( oracleTemplate != null && oracleTemplate.agent.isEditMode() ) {
            next = 5;
        }
        return next;
    }

    /**
     * Only an included range with both bounds ticked is checked. The from time must be strictly
     * earlier than until, so equal times are rejected too, and focus returns to the from spinner.
     */
    boolean canShowNext() {
        boolean can = true;
        if ( includeLogsCB.isSelected() && rangeLogsRB.isSelected()
             && fromCB.isSelected() && untilCB.isSelected() ) {
            // The two spinner times are compared directly, so equal bounds count as invalid: from
            // 1000 against until 1000 fails the check.
            if ( fromDTS.getUTCTime() >= untilDTS.getUTCTime() ) {
                can = false;
                argSupplier_.showErrorMessage(FROM_UNTIL_DATE_ERROR_MSG,
                                              DATE_ERROR_TITLE);
                fromDTS.requestFocusToSpinField();
            }
        }
        return can;
    }

    
    public void initialize(Object arg) {
        oracleTemplate = (OracleRMANBackupTemplate)arg;
        OracleAgent agent = oracleTemplate.agent;
        // Controls are seeded only on the first visit. Later visits keep whatever the user left
        // and only recompute the Next button.
        if ( firstTimeShown ) {
            firstTimeShown = false;
            includeLogsCB.setSelected(true);
            deleteLogsCB.setSelected(true);
            boolean isRange = agent.getUseRangeLogs();
            allLogsRB.setSelected(!isRange);
            rangeLogsRB.setSelected(isRange);
            fromCB.setSelected(true);
            untilCB.setSelected(true);
            if ( isRange ) {
                // The agent stores range bounds in seconds while Date takes milliseconds, so 86400
                // becomes 86,400,000.
                fromDTS.setDate(new Date(1000L * agent.getFromDate()));
                untilDTS.setDate(new Date(1000L * agent.getUntilDate()));
            } else {
                final Date today = new Date();
                // With no stored range, the spinners default to the week ending now, ready if the
                // user switches to a range.
                fromDTS.setDate(new Date(today.getTime() - LOGS_OFFSET_IN_MILLISECONDS));
                untilDTS.setDate(today);

            }
            // setSelected on the radio buttons fires no ActionEvent, so actionPerformed does not
            // run here and the range controls are enabled directly.
            fromCB.setEnabled(isRange);
            untilCB.setEnabled(isRange);
            fromDTS.setEnabled(isRange);
            untilDTS.setEnabled(isRange);
        } else {
            // On a return visit the selections are unchanged, but Next may have been disabled by
            // another page, so its state is recomputed.
            enableNextButton();
        }
    }

    public Object getNextArgument() {
        OracleAgent agent = oracleTemplate.agent;
        // All four keys are cleared first so no value from an earlier pass survives. For example,
        // switching from a range to all logs leaves no range_from behind.
        agent.clearUserValue( "backup_archlogs" );
        agent.clearUserValue( "range_from" );
        agent.clearUserValue( "range_until" );
        agent.clearUserValue( "auto_archdelete" );
        if ( includeLogsCB.isSelected() ) {
            if ( allLogsRB.isSelected() ) {
                // "101" is written for all logs and "102" for a range; no other value is ever
                // stored here.
                agent.setUserValue( "backup_archlogs", "101" );
            } else {
                agent.setUserValue( "backup_archlogs", "102" );
                if ( fromCB.isSelected()  ) {
                    // Each bound is written only when its checkbox is ticked; an unticked bound
                    // leaves its key cleared.
                    agent.setUserValue( "range_from", String.valueOf(fromDTS.getUTCTime()) );
                }
                if ( untilCB.isSelected() ) {
                    agent.setUserValue( "range_until",
                                        String.valueOf(untilDTS.getUTCTime()) );
                }
            }
            // Deletion is recorded only inside the include branch, so unticking include drops it
            // even if the delete box is still ticked.
            if ( deleteLogsCB.isSelected() ) {
                agent.setUserValue( "auto_archdelete", "1" ); 
            }
        }
        return oracleTemplate;
    }

    HelpTopicInfo myHelp = null;
    public HelpTopicInfo getHelpTopicInfo() {
        // The help descriptor is created on the first request and then reused.
        if ( myHelp == null ) {
            myHelp = new HelpTopicInfo ( 10,
                                         "IDD_BK4_ARCH_REDO",
                                         true );
        }
        return myHelp;
    }


    /**
     * Every enabled state is recomputed from the current selections, whichever checkbox fired.
     * Unticking include therefore disables everything beneath it, and a spinner is live only when
     * the range is active and its own bound is ticked.
     */
    public void itemStateChanged ( ItemEvent ie ) {
        boolean archiveSelected = includeLogsCB.isSelected();
        allLogsRB.setEnabled(archiveSelected);
        rangeLogsRB.setEnabled(archiveSelected);
        deleteLogsCB.setEnabled(archiveSelected);
        boolean rangeSelected = archiveSelected && rangeLogsRB.isSelected();
        fromCB.setEnabled(rangeSelected);
        untilCB.setEnabled(rangeSelected);
        fromDTS.setEnabled(rangeSelected && fromCB.isSelected());
        untilDTS.setEnabled(rangeSelected && untilCB.isSelected());
        enableNextButton();
    }

    public void actionPerformed ( ActionEvent ae ) {
        // Only the two radio buttons call this method, so any source other than rangeLogsRB means
        // all logs was chosen.
        boolean rangeSelected = ae.getSource() == rangeLogsRB;
        fromCB.setEnabled(rangeSelected);
        untilCB.setEnabled(rangeSelected);
        fromDTS.setEnabled(rangeSelected && fromCB.isSelected());
        untilDTS.setEnabled(rangeSelected && untilCB.isSelected());
        enableNextButton();
    }

    private void enableNextButton() {
        // Next is disabled in only one case: logs included, range chosen and neither bound ticked.
        // Include ticked, range chosen, from unticked and until ticked still enables it.
        boolean nextEnabled = !includeLogsCB.isSelected() ||
            allLogsRB.isSelected() || fromCB.isSelected() || untilCB.isSelected();
        setEnabled( NEXT, nextEnabled );
    }

    /**
     * Lays out the include checkbox over a titled options box that holds the radio pair, a date
     * sub-panel and the delete checkbox. It writes each control into the owning page's fields.
     */
    private static class InternalRedoLogsPage extends JPanel {
        private final RedoLogsPage owner;

        public InternalRedoLogsPage ( RedoLogsPage owner ) {
            this.owner = owner;

            GridBagLayout pageLayout = new GridBagLayout();
            setLayout ( pageLayout );
            owner.includeLogsCB = new JCheckBox(INCLUDE_REDO_LOGS_CB, true );
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.weightx = 1;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.insets = new Insets ( 0, 10, 10, 10 );
            pageLayout.setConstraints( owner.includeLogsCB, gbc );
            add ( owner.includeLogsCB );

            // weighty 1 lets the options box take the spare height, so the content stays pinned to
            // the top.
            JPanel optionsPanel = new JPanel();
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.weightx = 1;
            gbc.weighty = 1;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.insets = new Insets ( 0, 10, 0, 10 );
            pageLayout.setConstraints ( optionsPanel, gbc );
            add ( optionsPanel );

            GridBagLayout optionsLayout = new GridBagLayout();
            optionsPanel.setLayout( optionsLayout );
            optionsPanel.setBorder ( new TitledBorder ( REDO_LOG_OPTIONS_TITLE ) );

            // The options-box constraints object is reused, keeping gridx 0, both weights and
            // NORTHWEST; each child changes only gridy, insets and later anchor and fill.
            owner.allLogsRB = new JRadioButton ( ALL_LOGS_RB, true );
            gbc.gridy = 1;
            gbc.insets = new Insets ( 10, 10, 0, 10 );
            optionsLayout.setConstraints( owner.allLogsRB, gbc );
            optionsPanel.add( owner.allLogsRB );

            owner.rangeLogsRB = new JRadioButton ( RANGE_LOGS_RB );
            gbc.gridy = 2;
            gbc.insets = new Insets ( 0, 10, 0, 10 );
            optionsLayout.setConstraints( owner.rangeLogsRB, gbc );
            optionsPanel.add( owner.rangeLogsRB );

            // Grouping makes the two radio buttons mutually exclusive; all logs starts selected.
            owner.bg = new ButtonGroup();
            owner.bg.add( owner.allLogsRB );
            owner.bg.add( owner.rangeLogsRB );

            owner.datePanel = new JPanel();
            gbc.gridy = 3;
            gbc.anchor = GridBagConstraints.CENTER;
            // The date sub-panel stretches across the box, while the delete checkbox below resets
            // fill to NONE.
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets = new Insets ( 0, 10, 0, 10 );
            optionsLayout.setConstraints( owner.datePanel, gbc );
            optionsPanel.add( owner.datePanel );

            owner.deleteLogsCB = new JCheckBox ( DELETE_REDO_LOGS_CB, true );
            gbc.gridy = 4;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.fill = GridBagConstraints.NONE;
            gbc.insets = new Insets ( 10, 10, 0, 10 );
            optionsLayout.setConstraints ( owner.deleteLogsCB, gbc );
            optionsPanel.add( owner.deleteLogsCB );

            owner.datePanel.setBorder( new TitledBorder( DATE_RANGE_TITLE ) );
            GridBagLayout dateLayout = new GridBagLayout();
            owner.datePanel.setLayout ( dateLayout );

            owner.fromCB = new JCheckBox ( vrts.LocalizedConstants.LBc_From, true );
            // Both bound checkboxes and spinners start disabled because all logs is the initial
            // choice; initialize enables them when a range is stored.
            owner.fromCB.setEnabled(false);
            GridBagConstraints dateGbc = new GridBagConstraints();
            dateGbc.gridx = 0;
            dateGbc.gridy = 0;
            dateGbc.anchor = GridBagConstraints.WEST;
            dateGbc.insets = new Insets ( 0, 10, 0, 0 );
            dateLayout.setConstraints ( owner.fromCB, dateGbc );
            owner.datePanel.add( owner.fromCB );

            owner.untilCB = new JCheckBox ( REDO_LOGS_UNTIL_LABEL, true );
            owner.untilCB.setEnabled(false);
            dateGbc.gridy = 1;
            dateLayout.setConstraints ( owner.untilCB, dateGbc );
            owner.datePanel.add( owner.untilCB );

            // Both spinners start at the same instant; initialize overwrites them on the first
            // visit.
            Date currentDate = new Date();

            owner.fromDTS = new DateTimeSpinner( currentDate, false );
            dateGbc.gridx = 1;
            dateGbc.gridy = 0;
            dateGbc.weightx = 1;
            dateGbc.insets = new Insets ( 0, 0, 0, 0 );
            dateLayout.setConstraints( owner.fromDTS, dateGbc );
            owner.datePanel.add( owner.fromDTS );
            owner.fromDTS.setEnabled(false);

            owner.untilDTS = new DateTimeSpinner( currentDate, false );
            dateGbc.gridy = 1;
            dateLayout.setConstraints( owner.untilDTS, dateGbc );
            owner.datePanel.add( owner.untilDTS );
            owner.untilDTS.setEnabled(false);

            // Listeners are attached last, so none of the setSelected and setEnabled calls above
            // trigger a handler. The delete checkbox also leads to itemStateChanged, which just
            // recomputes the same states.
            owner.includeLogsCB.addItemListener( owner );
            owner.deleteLogsCB.addItemListener( owner );
            owner.fromCB.addItemListener( owner );
            owner.untilCB.addItemListener( owner );
            owner.allLogsRB.addActionListener( owner );
            owner.rangeLogsRB.addActionListener( owner );
        }
    }
}
