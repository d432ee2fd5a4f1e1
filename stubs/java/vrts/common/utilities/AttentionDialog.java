/*
 * Stand-in for the host's message dialog: a message and a row of buttons; it remembers the index
 * of the button that closed it (-1 when closed otherwise).
 */
package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class AttentionDialog extends CommonDialog {
    private final MultilineLabel message = new MultilineLabel("", 3, 40);
    private int selected = -1;

    public AttentionDialog(Window owner, String text, String title) {
        this(owner, text, new String[] { vrts.LocalizedConstants.BT_OK }, title);
    }

    public AttentionDialog(Window owner, String text, String[] buttons, String title) {
        super(owner, title, true);
        JPanel content = new JPanel(new BorderLayout(10, 10));
        content.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
        message.setText(text);
        content.add(message, BorderLayout.CENTER);
        JPanel row = new JPanel(new FlowLayout(FlowLayout.CENTER));
        for (int i = 0; i < buttons.length; i++) {
            final int index = i;
            JButton b = new JButton(buttons[i]);
            b.addActionListener(e -> {
                selected = index;
                setVisible(false);
            });
            row.add(b);
            if (i == 0) {
                getRootPane().setDefaultButton(b);
            }
        }
        content.add(row, BorderLayout.SOUTH);
        setContentPane(content);
        pack();
    }

    public void setVisible(boolean visible) {
        if (visible) {
            selected = -1;
            setLocationRelativeTo(getOwner());
        }
        super.setVisible(visible);
    }

    public void setText(String text) {
        message.setText(text);
    }

    public String getText() {
        return message.getText();
    }

    public int getSelectedButtonIndex() {
        return selected;
    }

    public static void resizeDialog(AttentionDialog dialog) {
        dialog.pack();
    }

    public static void showMessageDialog(Frame owner, String text, String title, int type) {
        AttentionDialog dialog = new AttentionDialog(owner, text, title);
        dialog.setVisible(true);
        dialog.dispose();
    }
}
