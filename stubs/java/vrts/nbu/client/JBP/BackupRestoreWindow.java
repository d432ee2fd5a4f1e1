/*
 * Stand-in for the host client's main window: a Backup tab and a Restore tab, each a browse tree
 * beside the table of the chosen node's rows; buttons Backup..., Restore... and Refresh that act
 * on the plug-in nodes of the shown tab, room for more buttons, and a status line.
 */
package vrts.nbu.client.JBP;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import vrts.common.server.ServerRequest;
import vrts.common.utilities.framework.UIArgumentSupplier;

public class BackupRestoreWindow extends JFrame implements UIArgumentSupplier {
    private final ServerRequest serverRequest;
    private final OVConfigurationDialog ovcd;
    private final BaseTree backupTree;
    private final RestoreTree restoreTree;
    private final JTabbedPane tabs = new JTabbedPane();
    private final JLabel status = new JLabel(" ");
    private final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private final JButton backupButton = new JButton("Backup...");
    private final JButton restoreButton = new JButton("Restore...");

    public BackupRestoreWindow(ServerRequest serverRequest, String serverName, String clientName) {
        super("Backup, Archive and Restore - " + serverName);
        this.serverRequest = serverRequest;
        ovcd = new OVConfigurationDialog(serverName, clientName, this);
        backupTree = new BaseTree(this, ovcd);
        restoreTree = new RestoreTree(this, ovcd);
        tabs.addTab("Backup", backupTree);
        tabs.addTab("Restore", restoreTree);
        JButton refresh = new JButton("Refresh");
        backupButton.addActionListener(e -> start(backupTree, true));
        restoreButton.addActionListener(e -> start(restoreTree, false));
        refresh.addActionListener(e -> refresh());
        buttons.add(backupButton);
        buttons.add(restoreButton);
        buttons.add(refresh);
        backupTree.setButtonUpdater(this::updateButtons);
        restoreTree.setButtonUpdater(this::updateButtons);
        tabs.addChangeListener(e -> updateButtons());
        getContentPane().add(buttons, BorderLayout.NORTH);
        getContentPane().add(tabs, BorderLayout.CENTER);
        getContentPane().add(status, BorderLayout.SOUTH);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setSize(900, 600);
        updateButtons();
    }

    public OVConfigurationDialog getOVConfigurationDialog() { return ovcd; }
    public BaseTree getBackupTree() { return backupTree; }
    public RestoreTree getRestoreTree() { return restoreTree; }
    public ServerRequest getServerRequest() { return serverRequest; }
    public Frame getFrame() { return this; }
    public void showStatus(String text) { status.setText(text == null || text.isEmpty() ? " " : text); }

    /** Adds a button of the start's own to the button row. */
    public JButton addButton(String text, Runnable action) {
        JButton b = new JButton(text);
        b.addActionListener(e -> action.run());
        buttons.add(b);
        return b;
    }

    private BaseTree shownTree() {
        return tabs.getSelectedComponent() == restoreTree ? restoreTree : backupTree;
    }

    private Vector<BRTreeNode> selectedNodes(BaseTree tree) {
        Vector<BRTreeNode> nodes = new Vector<>();
        for (Enumeration<?> e = tree.getTopNode().children(); e.hasMoreElements();) {
            BRTreeNode node = (BRTreeNode) e.nextElement();
            if (node.getSelectionState() != 0) {
                nodes.add(node);
            }
        }
        return nodes;
    }

    private void updateButtons() {
        backupButton.setEnabled(shownTree() == backupTree && !selectedNodes(backupTree).isEmpty());
        restoreButton.setEnabled(shownTree() == restoreTree && !selectedNodes(restoreTree).isEmpty());
    }

    /** Hands each checked plug-in node's selection to its doBackup or doRestore. */
    private void start(BaseTree tree, boolean backup) {
        for (BRTreeNode node : selectedNodes(tree)) {
            Vector objects = new Vector();
            node.getSelectedObjects(objects);
            if (backup && node instanceof BackupActions) {
                ((BackupActions) node).doBackup(objects, 0);
            } else if (!backup && node instanceof RestoreActions) {
                ((RestoreActions) node).doRestore(objects);
            }
        }
    }

    private void refresh() {
        for (Enumeration<?> e = shownTree().getTopNode().children(); e.hasMoreElements();) {
            ((BRTreeNode) e.nextElement()).doUpdate();
        }
        updateButtons();
    }
}
