/*
 * Stand-in for the host's text field: it sends a TextEvent to its TextListeners on every change,
 * and its CharValidators (or allowNumericOnly) keep out the characters they do not admit.
 */
package vrts.common.utilities;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class CommonTextField extends JTextField {
    private final Vector<TextListener> textListeners = new Vector<>();
    private final Vector<CharValidator> validators = new Vector<>();
    private static final CharValidator DIGITS = new CharValidator("0123456789");

    public CommonTextField() {
        this("", 0);
    }

    public CommonTextField(int columns) {
        this("", columns);
    }

    public CommonTextField(String text, int columns) {
        super(text, columns);
        getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { fireTextValueChanged(); }
            public void removeUpdate(DocumentEvent e) { fireTextValueChanged(); }
            public void changedUpdate(DocumentEvent e) { }
        });
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
            public void insertString(FilterBypass fb, int offset, String s, AttributeSet a) throws BadLocationException {
                if (admits(s)) {
                    super.insertString(fb, offset, s, a);
                }
            }

            public void replace(FilterBypass fb, int offset, int length, String s, AttributeSet a) throws BadLocationException {
                if (s == null || admits(s)) {
                    super.replace(fb, offset, length, s, a);
                }
            }
        });
    }

    private boolean admits(String s) {
        for (CharValidator v : validators) {
            if (!v.isValid(s)) {
                return false;
            }
        }
        return true;
    }

    private void fireTextValueChanged() {
        TextEvent e = new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED);
        for (TextListener l : new Vector<>(textListeners)) {
            l.textValueChanged(e);
        }
    }

    public void addTextListener(TextListener l) {
        textListeners.add(l);
    }

    public void addValidator(CharValidator v) {
        validators.add(v);
    }

    public void allowNumericOnly(boolean numeric) {
        if (numeric) {
            if (!validators.contains(DIGITS)) {
                validators.add(DIGITS);
            }
        } else {
            validators.remove(DIGITS);
        }
    }
}
