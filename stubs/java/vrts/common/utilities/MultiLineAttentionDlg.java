/*
 * Stand-in for the host's message dialog of several lines with an image and a row of buttons.
 */
package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MultiLineAttentionDlg extends CommonDialog {
    private final JButton[] buttons;
    private final String[] lines;

    public MultiLineAttentionDlg(Window owner, ImageIcon image, String[] lines, String[] buttonTexts, String title) {
        super(owner, title, true);
        this.lines = lines;
        JPanel content = new JPanel(new BorderLayout(10, 10));
        content.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
        if (image != null) {
            content.add(new JLabel(image), BorderLayout.WEST);
        }
        JPanel text = new JPanel(new GridLayout(lines.length, 1));
        for (String line : lines) {
            text.add(new JLabel(line));
        }
        content.add(text, BorderLayout.CENTER);
        JPanel row = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons = new JButton[buttonTexts.length];
        for (int i = 0; i < buttonTexts.length; i++) {
            buttons[i] = new JButton(buttonTexts[i]);
            buttons[i].addActionListener(e -> setVisible(false));
            row.add(buttons[i]);
        }
        content.add(row, BorderLayout.SOUTH);
        setContentPane(content);
        pack();
        setLocationRelativeTo(owner);
    }

    public void setDefaultButton(int index) {
        getRootPane().setDefaultButton(buttons[index]);
    }

    public String[] getLines() {
        return lines;
    }
}
