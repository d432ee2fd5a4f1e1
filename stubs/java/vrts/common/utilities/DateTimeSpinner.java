/*
 * Stand-in for the host's date and time spinner.
 */
package vrts.common.utilities;

import java.awt.BorderLayout;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

public class DateTimeSpinner extends JPanel {
    private final JSpinner spinner;

    public DateTimeSpinner(Date date, boolean showSeconds) {
        super(new BorderLayout());
        spinner = new JSpinner(new SpinnerDateModel(date, null, null, java.util.Calendar.MINUTE));
        spinner.setEditor(new JSpinner.DateEditor(spinner, showSeconds ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm"));
        add(spinner, BorderLayout.CENTER);
    }

    public Date getDate() { return (Date) spinner.getValue(); }
    public void setDate(Date date) { spinner.setValue(date); }

    /** The date in seconds since 1970. */
    public long getUTCTime() { return getDate().getTime() / 1000L; }

    public void requestFocusToSpinField() {
        ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().requestFocusInWindow();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        spinner.setEnabled(enabled);
    }
}
