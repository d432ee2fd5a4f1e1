/*
 * The example start: it does the host's part. It connects to the stand-in server with a login,
 * checks that Oracle support is installed, puts the Oracle node into the Backup and Restore trees
 * of the host stand-in's window, adds a Templates... button, and shows the window.
 * Arguments: [user [password [server [client]]]], by default oracle oracle localhost localhost.
 */
package vrts.dbext.example;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import vrts.common.server.ServerRequest;
import vrts.dbext.BROracleRootNode;
import vrts.dbext.OracleAgent;
import vrts.dbext.OracleTemplateAdminDialog;
import vrts.nbu.client.JBP.BackupRestoreWindow;

public class OracleExample {
    public static void main(String[] args) {
        String user = args.length > 0 ? args[0] : "oracle";
        String password = args.length > 1 ? args[1] : "oracle";
        String server = args.length > 2 ? args[2] : "localhost";
        String client = args.length > 3 ? args[3] : "localhost";
        SwingUtilities.invokeLater(() -> start(new ServerRequest(user, password), server, client));
    }

    public static BackupRestoreWindow start(ServerRequest serverRequest, String server, String client) {
        BackupRestoreWindow window = new BackupRestoreWindow(serverRequest, server, client);
        if (OracleAgent.installed(window)) {
            window.getBackupTree().addNode(new BROracleRootNode("Oracle", 0, window.getBackupTree()));
            window.getRestoreTree().addNode(new BROracleRootNode("Oracle", 0, window.getRestoreTree()));
            window.addButton("Templates...", () -> {
                OracleTemplateAdminDialog admin = new OracleTemplateAdminDialog(window, window.getOVConfigurationDialog());
                admin.loadTemplates();
                admin.setVisible(true);
            });
        } else {
            JOptionPane.showMessageDialog(window, "Oracle support is not installed on " + server + ".");
        }
        window.setVisible(true);
        return window;
    }
}
