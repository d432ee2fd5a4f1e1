/*
 * Stand-in for the host's wizard: a modal dialog that shows one page at a time, keyed by the id
 * each page was constructed with. Next passes the current page's getNextArgument to the page that
 * its getNextPanel names, through initialize; Back shows the page that getPreviousPanel names.
 */
package vrts.common.utilities;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class LightWizard extends CommonDialog {
    private final LightWizardPanel[] panels;
    private final CardLayout cards = new CardLayout();
    private final JPanel deck = new JPanel(cards);
    private final boolean showHelp;
    private LightWizardPanel current = null;

    public LightWizard(Frame owner, boolean modal, ImageIcon commonImage, int numPanels, int width, int height,
                       boolean showHelp, String title) {
        super(owner, title, modal);
        panels = new LightWizardPanel[numPanels];
        this.showHelp = showHelp;
        setContentPane(deck);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
                cancelButton_clicked();
            }
        });
        setMinimumSize(new Dimension(width, height));
    }

    public void addWizardPanel(LightWizardPanel panel) {
        panels[panel.getId()] = panel;
        panel.setWizard(this, showHelp);
        deck.add(panel, String.valueOf(panel.getId()));
        pack();
    }

    public LightWizardPanel getPanel(int id) { return panels[id]; }

    public LightWizardPanel getCurrentPanel() { return current; }

    /** Initializes the page with arg and shows it. */
    public void showWizardPanel(int id, Object arg) {
        show(panels[id], arg, -1);
    }

    private void show(LightWizardPanel panel, Object arg, int fromId) {
        panel.initialize(arg);
        panel.shownAfter(fromId);
        current = panel;
        cards.show(deck, String.valueOf(panel.getId()));
        pack();
        setSize(Math.max(getWidth(), getPreferredPanelWidth()), getHeight());
    }

    public int getPreferredPanelWidth() { return 0; }

    public boolean isWizardUsingCommonImage() { return true; }

    public void nextButton_clicked() {
        Object arg = current.getNextArgument();
        int next = current.getNextPanel();
        if (next >= 0 && panels[next] != null) {
            show(panels[next], arg, current.getId());
        }
    }

    public void backButton_clicked() {
        int previous = current.getPreviousPanel();
        if (previous >= 0 && panels[previous] != null) {
            current = panels[previous];
            current.shownAfter(-1);
            cards.show(deck, String.valueOf(previous));
        }
    }

    public void cancelButton_clicked() { setVisible(false); }
    public void finishButton_clicked() { setVisible(false); }
    public void helpButton_clicked() { }
}
