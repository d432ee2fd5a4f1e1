/*
 * Stand-in for the host's number spinner: a number field with up and down arrows within a
 * minimum and maximum, that may allow a blank value. Each change of the text is checked with
 * doValidate.
 */
package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.klg.jclass.field.validate.AbstractValidator;

public class AutoNumberSpinner extends JPanel {
    protected Object nbrValidator;
    protected long[] allowedLongs = null;
    private final JTextField inputField;
    private final JButton up = new JButton("+");
    private final JButton down = new JButton("-");

    public AutoNumberSpinner(int columns, int defVal, int minVal, int maxVal) {
        super(new BorderLayout());
        AbstractValidator validator = new AbstractValidator() { };
        validator.setMin(Integer.valueOf(minVal));
        validator.setMax(Integer.valueOf(maxVal));
        nbrValidator = validator;
        inputField = new JTextField(String.valueOf(defVal), columns);
        inputField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { validateLater(); }
            public void removeUpdate(DocumentEvent e) { validateLater(); }
            public void changedUpdate(DocumentEvent e) { }
        });
        up.setMargin(new java.awt.Insets(0, 2, 0, 2));
        down.setMargin(new java.awt.Insets(0, 2, 0, 2));
        up.addActionListener(e -> step(1));
        down.addActionListener(e -> step(-1));
        JPanel arrows = new JPanel(new GridLayout(1, 2));
        arrows.add(up);
        arrows.add(down);
        add(inputField, BorderLayout.CENTER);
        add(arrows, BorderLayout.EAST);
    }

    private void validateLater() {
        SwingUtilities.invokeLater(() -> doValidate(inputField.getText().trim()));
    }

    private void step(int delta) {
        AbstractValidator v = (AbstractValidator) nbrValidator;
        int min = ((Number) v.getMin()).intValue();
        int max = ((Number) v.getMax()).intValue();
        int value = isBlank() ? min : getValue() + delta;
        setValue(Math.max(min, Math.min(max, value)));
    }

    /** Colours nothing and accepts what the validator accepts; subclasses refine it. */
    protected boolean doValidate(String text) {
        return ((AbstractValidator) nbrValidator).isValid(text);
    }

    public JTextField getInputField() { return inputField; }

    /** The number in the field; 0 when it holds none. */
    public int getValue() {
        try {
            return Integer.parseInt(inputField.getText().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setValue(int value) {
        String text = String.valueOf(value);
        if (!text.equals(inputField.getText())) {
            inputField.setText(text);
        }
    }

    public boolean isBlank() { return inputField.getText().trim().length() == 0; }
    public void setBlank() { inputField.setText(""); }
    public boolean getAllowBlank() { return ((AbstractValidator) nbrValidator).getAllowNull(); }
    public void setAllowBlank(boolean allow) { ((AbstractValidator) nbrValidator).setAllowNull(allow); }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        inputField.setEnabled(enabled);
        up.setEnabled(enabled);
        down.setEnabled(enabled);
    }
}
