/*
 * Drives the example Backup and Restore window through its Swing trees and tables to check how
 * Oracle objects are listed, logged on to, browsed, checked for backup and refreshed. Each test
 * starts from fresh state files and a window logged in as oracle, and disposeAll runs after each
 * one. Reads and actions on Swing components go through the TestSupport helpers run, onEdt and
 * later, and waitForWindow or waitUntil follow wherever an action opens a dialog or completes
 * later. The private helpers at the end read the table as its renderer draws it, so assertions
 * compare displayed text.
 */
package vrts.dbext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static vrts.dbext.LocalizedConstants.LAB_FROM_DATE;
import static vrts.dbext.LocalizedConstants.LAB_NAME;
import static vrts.dbext.LocalizedConstants.LAB_ORACLE_HOME;
import static vrts.dbext.LocalizedConstants.LAB_SIZE;
import static vrts.dbext.LocalizedConstants.LAB_STATUS;
import static vrts.dbext.LocalizedConstants.LAB_TABLESPACES;
import static vrts.dbext.LocalizedConstants.LAB_UNTIL_DATE;
import static vrts.dbext.TestSupport.button;
import static vrts.dbext.TestSupport.disposeAll;
import static vrts.dbext.TestSupport.click;
import static vrts.dbext.TestSupport.later;
import static vrts.dbext.TestSupport.names;
import static vrts.dbext.TestSupport.node;
import static vrts.dbext.TestSupport.onEdt;
import static vrts.dbext.TestSupport.run;
import static vrts.dbext.TestSupport.waitForWindow;
import static vrts.dbext.TestSupport.waitUntil;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import vrts.common.utilities.AttentionDialog;
import vrts.nbu.client.JBP.BRTreeNode;
import vrts.nbu.client.JBP.BackupRestoreWindow;
import vrts.nbu.client.JBP.BaseTree;
import vrts.nbu.client.JBP.RestoreTree;

/** Browsing and selecting Oracle objects in the example window's Backup and Restore trees. */
class BrowseTest {
    /**
     * Folder holding the fresh state; the refresh test edits its oracle.txt to change which SIDs
     * exist.
     */
    private Path dir;
    private BackupRestoreWindow window;

    @BeforeEach
    void start() throws Exception {
        dir = TestSupport.freshState();
        window = TestSupport.startWindow("oracle", "oracle");
    }

    @AfterEach
    void close() {
        disposeAll();
    }

    @Test
    void bothTreesListTheSids() throws Exception {
        // Both trees must give the same SID table; only the private browsingForRestore flag of a
        // SID's agent tells them apart, read by reflection and expected true for the Restore tree
        // alone.
        for (BaseTree t : List.of(window.getBackupTree(), window.getRestoreTree())) {
            BROracleRootNode root = root(t);
            select(t, root);
            assertEquals(List.of(LAB_NAME, LAB_ORACLE_HOME), headers(t));
            assertEquals(List.of("PROD", "TEST"), column(t, 0));
            assertEquals(List.of("/u01/app/oracle/product/9.2.0", "/u01/app/oracle/product/8.1.7"), column(t, 1));
            BROracleSIDNode prod = (BROracleSIDNode) node(root, "PROD");
            Field restore = OracleAgent.class.getDeclaredField("browsingForRestore");
            restore.setAccessible(true);
            assertEquals(t instanceof RestoreTree, restore.getBoolean(prod.getOracleAgent()));
            // Expanding PROD logs on with the host login oracle without any dialog, so the node is
            // already loaded when run returns.
            expand(t, prod);
            assertTrue(prod.isLoaded());
        }
    }

    @Test
    void sidLogonTriesHostLoginThenAsksUntilAccepted() {
        BaseTree t = window.getBackupTree();
        BROracleRootNode root = root(t);
        BROracleSIDNode prod = (BROracleSIDNode) node(root, "PROD");
        expand(t, prod);
        assertTrue(prod.isLoaded());
        assertEquals("oracle", prod.getUsername());

        BROracleSIDNode test = (BROracleSIDNode) node(root, "TEST");
        // Selecting TEST goes through later rather than run because it opens a logon dialog, which
        // the test then finds with waitForWindow.
        later(() -> t.getTree().selectNode(test));
        OracleLoginDlg dlg = waitForWindow(OracleLoginDlg.class);
        // A wrong password brings the ORA-01017 refusal; after OK the same dialog must show again
        // with its user name cleared before the correct logon is tried.
        logon(dlg, "system", "wrong");
        AttentionDialog refusal = waitForWindow(AttentionDialog.class);
        assertEquals("ORA-01017: invalid username/password; logon denied", onEdt(refusal::getText));
        click(button(refusal, vrts.LocalizedConstants.BT_OK));
        waitUntil("the logon asked again", () -> dlg.isShowing() && dlg.getUserName().isEmpty());
        logon(dlg, "system", "manager");
        waitUntil("TEST opened", test::isLoaded);
        // The accepted user name is kept on the node, and the table now lists TEST's three object
        // folders.
        assertEquals("system", test.getUsername());
        assertEquals(List.of("Tablespaces", "Datafiles", "Archive Logs"), column(t, 0));
    }

    @Test
    void cancelledLogonSelectsTheOracleNode() {
        BaseTree t = window.getRestoreTree();
        BROracleRootNode root = root(t);
        BROracleSIDNode test = (BROracleSIDNode) node(root, "TEST");
        // Expanding TEST in the Restore tree asks for a logon; cancelling it must move the
        // selection back to the Oracle node and leave TEST unloaded, collapsed and without a user
        // name.
        later(() -> t.getTree().expandPath(path(t, test)));
        OracleLoginDlg dlg = waitForWindow(OracleLoginDlg.class);
        click(dlg.cancelButton);
        waitUntil("the Oracle node selected", () -> t.getTree().getLastSelectedPathComponent() == root);
        assertFalse(test.isLoaded());
        assertFalse(onEdt(() -> t.getTree().isExpanded(path(t, test))));
        assertNull(test.getUsername());
    }

    @Test
    void browsesASidsObjects() {
        BaseTree t = window.getBackupTree();
        BRTreeNode prod = node(root(t), "PROD");
        select(t, prod);
        assertEquals(List.of("Tablespaces", "Datafiles", "Archive Logs"), column(t, 0));

        BRTreeNode tablespaces = node(prod, "Tablespaces");
        select(t, tablespaces);
        assertEquals(List.of(LAB_NAME, LAB_SIZE, LAB_STATUS), headers(t));
        // Sizes render as plain digits in the Size column, for example 153600 for USERS, and
        // status text such as READ ONLY is shown as stored.
        assertEquals(List.of("INDX", "SYSTEM", "UNDOTBS", "USERS"), column(t, 0));
        assertEquals(List.of("USERS", "153600", "ONLINE"), row(t, "USERS"));
        assertEquals(List.of("INDX", "25600", "READ ONLY"), row(t, "INDX"));
        // Selecting a tablespace node lists its datafiles, each with its size and status.
        select(t, node(tablespaces, "USERS"));
        assertEquals(List.of("/u02/oradata/PROD/users01.dbf", "/u03/oradata/PROD/users02.dbf"), column(t, 0));
        assertEquals(List.of("/u03/oradata/PROD/users02.dbf", "51200", "ONLINE"), row(t, "/u03/oradata/PROD/users02.dbf"));

        select(t, node(prod, "Datafiles"));
        assertEquals(List.of(LAB_NAME, LAB_SIZE, LAB_TABLESPACES, LAB_STATUS), headers(t));
        // Five datafiles across the PROD tablespaces; each row names the tablespace its file
        // belongs to.
        assertEquals(5, column(t, 0).size());
        assertEquals(List.of("/u03/oradata/PROD/indx01.dbf", "25600", "INDX", "ONLINE"), row(t, "/u03/oradata/PROD/indx01.dbf"));

        select(t, node(prod, "Archive Logs"));
        assertEquals(List.of(LAB_NAME, LAB_FROM_DATE, LAB_UNTIL_DATE, LAB_SIZE), headers(t));
        assertEquals(4, column(t, 0).size());
        // Archive log dates are held as epoch seconds and shown with the default date-time format,
        // so the expected text is built by date() in the same way.
        assertEquals(List.of("/u04/arch/PROD/arch_1_102.arc", date(1709532000L), date(1709553600L), "10212"),
            row(t, "/u04/arch/PROD/arch_1_102.arc"));
    }

    @Test
    void checksGiveTheSelectedObjects() {
        BaseTree t = window.getBackupTree();
        BROracleRootNode root = root(t);
        BRTreeNode prod = node(root, "PROD");
        BRTreeNode test = node(root, "TEST");
        String home = "oracle_home=\"/u01/app/oracle/product/9.2.0\"";
        String version = "oracle_version=\"9.2.0.1.0\"";

        // the whole SID, checked in the tree; the other SID can't be checked meanwhile
        run(() -> t.checkNode(prod));
        assertEquals(1, root.getSelectionState());
        assertEquals(List.of("oracle_sid=\"PROD\"", home, version, "obj_type=\"database\""), selected(root));
        assertTrue(button(window, "Backup...").isEnabled());
        // While PROD is checked TEST cannot be selected, so checking it leaves state 0; unchecking
        // PROD makes TEST selectable again, empties the selection and disables Backup...
        run(() -> t.checkNode(test));
        assertEquals(0, test.getSelectionState());
        assertFalse(test.isSelectable());
        run(() -> t.checkNode(prod));
        assertTrue(test.isSelectable());
        assertEquals(List.of(), selected(root));
        assertFalse(button(window, "Backup...").isEnabled());

        // one tablespace and one datafile of another, checked as table rows
        BRTreeNode tablespaces = node(prod, "Tablespaces");
        select(t, tablespaces);
        checkRow(t, "INDX");
        BRTreeNode users = node(tablespaces, "USERS");
        select(t, users);
        checkRow(t, "/u03/oradata/PROD/users02.dbf");
        // One checked datafile of USERS plus one checked tablespace leave USERS, Tablespaces and
        // PROD each partly checked (state 1), and the selection lists each object after the SID,
        // home and version.
        assertEquals(1, users.getSelectionState());
        assertEquals(1, tablespaces.getSelectionState());
        assertEquals(1, prod.getSelectionState());
        assertFalse(test.isSelectable());
        assertEquals(List.of("oracle_sid=\"PROD\"", home, version, "tablespace=\"INDX\"",
            "datafile=\"/u03/oradata/PROD/users02.dbf\""), selected(root));

        // two of the four archive logs: a log range
        BRTreeNode logs = node(prod, "Archive Logs");
        select(t, logs);
        // Checking two of the four archive log rows switches the agent to a log range rather than
        // a list of files.
        run(() -> {
            t.checkRow(1);
            t.checkRow(2);
        });
        assertEquals(1, logs.getSelectionState());
        // The returned list is not compared; only the agent's range is checked after it, and its
        // from-date equals the From date shown for arch_1_102.
        selected(root);
        OracleAgent agent = ((BROracleSIDNode) prod).getOracleAgent();
        assertTrue(agent.getUseRangeLogs());
        assertEquals(1709532000L, agent.getFromDate());
        assertEquals(1709575200L, agent.getUntilDate());

        // all checked: the whole database again
        run(() -> {
            t.checkRow(0);
            t.checkRow(3);
        });
        // With all four rows checked, Archive Logs becomes fully checked (state 2); checking the
        // partly checked PROD then makes it and its descendants fully checked, and the selection
        // is the whole database again.
        assertEquals(2, logs.getSelectionState());
        run(() -> t.checkNode(prod));
        assertEquals(2, prod.getSelectionState());
        assertEquals(2, users.getSelectionState());
        assertEquals(List.of("oracle_sid=\"PROD\"", home, version, "obj_type=\"database\""), selected(root));
        // loaded later under a checked SID: checked too
        BRTreeNode datafiles = node(prod, "Datafiles");
        // Datafiles, opened only now, inherits the fully checked state; unchecking one of its rows
        // drops PROD back to partly checked.
        assertEquals(2, datafiles.getSelectionState());
        select(t, datafiles);
        run(() -> t.checkRow(0));
        assertEquals(1, prod.getSelectionState());
    }

    @Test
    void refreshKeepsCheckedSidAddsNewAndDropsGone() throws Exception {
        BaseTree t = window.getBackupTree();
        BROracleRootNode root = root(t);
        BRTreeNode prod = node(root, "PROD");
        run(() -> t.checkNode(prod));
        Path data = dir.resolve("oracle.txt");
        String text = Files.readString(data, StandardCharsets.UTF_8);
        // The file is cut just before the TEST sid line, and a DEV sid line in the same
        // pipe-separated layout plus an os_user line are appended, so after Refresh TEST is gone
        // and DEV is new.
        Files.writeString(data, text.substring(0, text.indexOf("sid         | TEST"))
            + "sid | DEV | /u01/app/oracle/product/10.1.0 | /u01/app/oracle/product/10.1.0/dbs/initDEV.ora | 10.1.0.2.0\n"
            + "os_user | oracle\n", StandardCharsets.UTF_8);

        click(button(window, "Refresh"));
        // PROD keeps its full check across the refresh, the new DEV is not selectable because PROD
        // is checked, and Backup... stays enabled.
        assertEquals(List.of("DEV", "PROD"), onEdt(() -> names(root)));
        assertEquals(2, prod.getSelectionState());
        assertFalse(node(root, "DEV").isSelectable());
        assertEquals("oracle_sid=\"PROD\"", selected(root).get(0));
        assertTrue(button(window, "Backup...").isEnabled());
    }

    // helpers

    private static BROracleRootNode root(BaseTree t) {
        // The Oracle node is taken as the first child of the tree's top node and expanded before
        // any of its SID children are looked up.
        BROracleRootNode root = onEdt(() -> (BROracleRootNode) t.getTopNode().getChildAt(0));
        expand(t, root);
        return root;
    }

    private static TreePath path(BaseTree t, TreeNode n) {
        // getPathToRoot is only on DefaultTreeModel, so this cast fails for any other tree model.
        return new TreePath(((DefaultTreeModel) t.getTree().getModel()).getPathToRoot(n));
    }

    private static void expand(BaseTree t, TreeNode n) {
        run(() -> t.getTree().expandPath(path(t, n)));
    }

    private static void select(BaseTree t, TreeNode n) {
        run(() -> t.getTree().selectNode(n));
    }

    private static List<String> headers(BaseTree t) {
        return onEdt(() -> {
            JTable table = t.getTable().getJTable();
            List<String> h = new ArrayList<>();
            for (int c = 0; c < table.getColumnCount(); c++) {
                h.add(table.getColumnName(c));
            }
            return h;
        });
    }

    /** A cell as its renderer shows it. */
    private static String cell(JTable table, int r, int c) {
        // The cast assumes the renderer component is a JLabel, so the text compared is what the
        // table draws, formatted dates included.
        return ((JLabel) table.prepareRenderer(table.getCellRenderer(r, c), r, c)).getText();
    }

    private static List<String> column(BaseTree t, int c) {
        return onEdt(() -> {
            JTable table = t.getTable().getJTable();
            List<String> values = new ArrayList<>();
            for (int r = 0; r < table.getRowCount(); r++) {
                values.add(cell(table, r, c));
            }
            return values;
        });
    }

    private static List<String> row(BaseTree t, String name) {
        // The row is found by its first-column text; a name that is not shown gives -1, which is
        // passed on to the cell lookups.
        int r = column(t, 0).indexOf(name);
        return onEdt(() -> {
            JTable table = t.getTable().getJTable();
            List<String> values = new ArrayList<>();
            for (int c = 0; c < table.getColumnCount(); c++) {
                values.add(cell(table, r, c));
            }
            return values;
        });
    }

    private static void checkRow(BaseTree t, String name) {
        int r = column(t, 0).indexOf(name);
        run(() -> t.checkRow(r));
    }

    private static List<Object> selected(BROracleRootNode root) {
        Vector<Object> v = new Vector<>();
        // getSelectedObjects fills the given vector, which is then copied into a list for
        // comparison.
        run(() -> root.getSelectedObjects(v));
        return new ArrayList<>(v);
    }

    private static String date(long seconds) {
        // Seconds times 1000 give the milliseconds Date needs; formatting uses the default locale
        // and time zone, as the table's log dates in this test do.
        return DateFormat.getDateTimeInstance().format(new Date(seconds * 1000L));
    }

    /**
     * Both fields are set inside one run before OK is clicked, so the dialog reads the new values
     * when it handles the click.
     */
    private static void logon(OracleLoginDlg dlg, String user, String password) {
        run(() -> {
            dlg.setUserName(user);
            dlg.setPassword(password);
        });
        click(dlg.okButton);
    }
}
