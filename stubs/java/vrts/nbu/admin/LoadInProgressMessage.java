/*
 * Stand-in for the host's progress dialog: startLoad shows it modally while the worker's loadData
 * runs off the event thread, then runs finished() on the event thread and returns; Cancel calls
 * interrupted() and returns at once.
 */
package vrts.nbu.admin;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import vrts.common.utilities.CommonDialog;

public class LoadInProgressMessage extends CommonDialog {
    private final JLabel text = new JLabel("Loading...");
    private final JButton cancel = new JButton("Cancel");
    private boolean done = false;

    public LoadInProgressMessage(Window owner, boolean modal, boolean cancellable) {
        super(owner, "Loading", true);
        JPanel content = new JPanel(new BorderLayout(10, 10));
        content.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        content.add(text, BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        buttons.add(cancel);
        cancel.setVisible(cancellable);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }

    public void setUserLoadMsg(String title) {
        setTitle(title);
    }

    public void setUserLoadText(String message) {
        text.setText(message);
    }

    public void startLoad(String server, Object data, LoadInProgressWorker worker) {
        if (!SwingUtilities.isEventDispatchThread()) {
            try {
                SwingUtilities.invokeAndWait(() -> startLoad(server, data, worker));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return;
        }
        Runnable finish = () -> {
            if (!done) {
                done = true;
                setVisible(false);
                worker.finished();
            }
        };
        cancel.addActionListener(e -> {
            if (!done) {
                done = true;
                setVisible(false);
                worker.interrupted();
            }
        });
        Thread thread = new Thread(() -> {
            try {
                worker.loadData(server, data);
            } finally {
                SwingUtilities.invokeLater(finish);
            }
        }, "load " + server);
        pack();
        setLocationRelativeTo(getOwner());
        thread.start();
        if (!done) {
            setVisible(true);
        }
    }
}
