/*
 * Stand-in for the host's wizard page: a header with titles and an image, a body, a footer, and
 * the buttons Back, Next (id 8102), Finish (id 8104), Cancel and Help, which call the wizard's
 * ..._clicked methods. The wizard keeps the page under the id it was constructed with.
 */
package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LightWizardPanel extends JPanel {
    public static final int BACK = 8101;
    public static final int NEXT = 8102;
    public static final int CANCEL = 8103;
    public static final int FINISH = 8104;
    public static final int HELP = 8105;

    protected boolean firstTimeShown = true;
    protected CommonImageButton backButton = new CommonImageButton("< Back");
    protected CommonImageButton nextButton = new CommonImageButton("Next >");
    protected CommonImageButton finishButton = new CommonImageButton("Finish");
    protected CommonImageButton cancelButton = new CommonImageButton(vrts.LocalizedConstants.BT_Cancel);
    protected CommonImageButton helpButton = new CommonImageButton(vrts.LocalizedConstants.BT_Help);
    private final int id;
    private int previousPanel = -1;
    private LightWizard wizard = null;
    private final JPanel bodyHolder = new JPanel(new BorderLayout());

    public LightWizardPanel(int id, ImageIcon image, String title, String subtitle, String description, String footer) {
        super(new BorderLayout());
        this.id = id;
        JPanel header = new JPanel(new BorderLayout());
        header.setBorder(BorderFactory.createEmptyBorder(8, 10, 8, 10));
        JPanel titles = new JPanel(new GridLayout(0, 1));
        if (title != null) {
            JLabel t = new JLabel(title);
            t.setFont(t.getFont().deriveFont(Font.BOLD));
            titles.add(t);
        }
        if (subtitle != null) {
            titles.add(new JLabel(subtitle));
        }
        if (description != null) {
            titles.add(new JLabel(description));
        }
        header.add(titles, BorderLayout.CENTER);
        if (image != null) {
            header.add(new JLabel(image), BorderLayout.EAST);
        }
        add(header, BorderLayout.NORTH);
        add(bodyHolder, BorderLayout.CENTER);
        JPanel south = new JPanel(new BorderLayout());
        if (footer != null) {
            JLabel f = new JLabel(footer);
            f.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
            south.add(f, BorderLayout.NORTH);
        }
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(backButton);
        buttons.add(nextButton);
        buttons.add(finishButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);
        south.add(buttons, BorderLayout.SOUTH);
        add(south, BorderLayout.SOUTH);
        finishButton.setEnabled(false);
        backButton.addActionListener(e -> wizard.backButton_clicked());
        nextButton.addActionListener(e -> wizard.nextButton_clicked());
        finishButton.addActionListener(e -> wizard.finishButton_clicked());
        cancelButton.addActionListener(e -> wizard.cancelButton_clicked());
        helpButton.addActionListener(e -> wizard.helpButton_clicked());
    }

    void setWizard(LightWizard wizard, boolean showHelp) {
        this.wizard = wizard;
        helpButton.setVisible(showHelp);
    }

    /** Called by the wizard when the page is shown after fromId. */
    void shownAfter(int fromId) {
        if (fromId >= 0) {
            previousPanel = fromId;
        }
        backButton.setEnabled(getPreviousPanel() >= 0);
        if (getNextPanel() < 0) {
            nextButton.setEnabled(false);
        }
        helpButton.setEnabled(helpPageAvailableHere());
    }

    public int getId() { return id; }

    public void setBody(JComponent body) {
        bodyHolder.removeAll();
        bodyHolder.add(body, BorderLayout.CENTER);
    }

    public void setEnabled(int buttonId, boolean enabled) {
        switch (buttonId) {
            case BACK: backButton.setEnabled(enabled); break;
            case NEXT: nextButton.setEnabled(enabled); break;
            case CANCEL: cancelButton.setEnabled(enabled); break;
            case FINISH: finishButton.setEnabled(enabled); break;
            case HELP: helpButton.setEnabled(enabled); break;
            default: break;
        }
    }

    public boolean isEnabled(int buttonId) {
        switch (buttonId) {
            case BACK: return backButton.isEnabled();
            case NEXT: return nextButton.isEnabled();
            case FINISH: return finishButton.isEnabled();
            default: return true;
        }
    }

    public void setFirstTimeShown(boolean first) { firstTimeShown = first; }

    public void initialize(Object arg) { }
    public Object getNextArgument() { return null; }
    public int getNextPanel() { return -1; }

    /** The page that led here, or -1. */
    public int getPreviousPanel() { return previousPanel; }

    public boolean canFinishHere() { return false; }
    public boolean helpPageAvailableHere() { return true; }
    public boolean isBusy() { return false; }
    public void cleanup() { }
}
