/*
 * Drives the template administration dialog that the main window's Templates... button opens,
 * through its run, edit, delete, rename, view and help paths, with real Swing windows. Before each
 * test there is a fresh state folder, a window logged in as the host user, and two templates,
 * alpha and beta, saved through OracleAgent; after each test every window is disposed. Clicks that
 * open a modal dialog go through clickLater, so the test thread stays free to find that dialog
 * with waitForWindow, while reads and plain clicks run on the event thread through onEdt, run and
 * click. Table rows are compared as name|description strings, in table order.
 */
package vrts.dbext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static vrts.dbext.TestSupport.*;

import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.LightWizard;
import vrts.common.utilities.MultiLineAttentionDlg;
import vrts.common.utilities.MultilineLabel;
import vrts.nbu.client.JBP.BackupRestoreWindow;

/** Template administration and help, from the example's Templates... button. */
class TemplateAdminTest {
    /**
     * The run test checks that the progress file it is told of lies inside this folder.
     */
    private Path state;
    private BackupRestoreWindow window;

    @BeforeEach
    void setUp() throws Exception {
        // Each test gets its own data copy and empty template folder, so templates saved by one
        // test never show in another.
        state = freshState();
        window = startWindow("oracle", "oracle");
        // alpha is saved before beta, and the expected rows list them in that order.
        save("alpha", "full database");
        save("beta", "users only");
    }

    @AfterEach
    void tearDown() {
        disposeAll();
    }

    @Test
    void listsTemplatesAndEnablesRowButtonsOnSelection() {
        OracleTemplateAdminDialog admin = openAdmin();
        // rows reads Swing components, so it runs through onEdt.
        assertEquals(List.of("alpha|full database", "beta|users only"), onEdt(() -> rows(admin)));
        String[] rowButtons = {"Run...", "Edit...", "Delete", "Rename...", "View..."};
        for (String b : rowButtons) {
            // With no row selected, all five row buttons are off.
            assertFalse(onEdt(button(admin, b)::isEnabled), b);
        }
        // Selecting row 1 (beta) turns every row button on.
        select(admin, 1);
        for (String b : rowButtons) {
            assertTrue(onEdt(button(admin, b)::isEnabled), b);
        }
        // Clearing the selection turns them off again, shown here by View....
        run(() -> table(admin).clearSelection());
        assertFalse(onEdt(button(admin, "View...")::isEnabled));
    }

    @Test
    void runsTemplateAfterLogon() throws Exception {
        OracleTemplateAdminDialog admin = openAdmin();
        select(admin, 1);
        clickLater(button(admin, "Run..."));
        OracleTemplateLogonDialog logon = waitForWindow(OracleTemplateLogonDialog.class);
        // OK starts enabled with the dialog's first settings; choosing Oracle authentication
        // disables it until the user, password and service name below are filled.
        AbstractButton ok = logon.okButton;
        assertTrue(onEdt(ok::isEnabled));
        click(logon.oracleAuthenticationRB);
        assertFalse(onEdt(ok::isEnabled));
        run(() -> {
            logon.userNameTF.setText("system");
            logon.passwordTF.setText("manager");
            logon.serviceNameTF.setText("prodtns");
        });
        assertTrue(onEdt(ok::isEnabled));
        // Asking for a catalog disables OK again until the catalog user and password are filled.
        click(logon.useRMANCatalogCB);
        assertFalse(onEdt(ok::isEnabled));
        run(() -> {
            logon.catalogUserNameTF.setText("rman");
            logon.catalogPasswordTF.setText("cat");
        });
        assertTrue(onEdt(ok::isEnabled));
        clickLater(ok);

        OracleTemplateSummaryDialog summary = waitForWindow(OracleTemplateSummaryDialog.class);
        // The summary list fills after the dialog shows, so the test waits for the logon line
        // before reading the others.
        waitUntil("the summary", () -> lines(summary).contains("Database user: system"));
        assertTrue(onEdt(() -> lines(summary)).containsAll(List.of("Recovery catalog user: rman", "Database service name: prodtns")));
        // The ota_run key stays out of the summary shown to the user.
        assertFalse(onEdt(() -> lines(summary)).contains("ota_run: yes"));
        clickLater(button(summary, "Run"));
        MultiLineAttentionDlg started = waitForWindow(MultiLineAttentionDlg.class);
        // The progress file is the label whose text starts with "/"; String.valueOf turns a label
        // with no text into "null", which does not match.
        Path progress = Path.of(onEdt(() -> find(started, JLabel.class, l -> String.valueOf(l.getText()).startsWith("/")).getText()));
        // The run writes its progress file inside the test's state folder.
        assertTrue(progress.startsWith(state));
        waitUntil("the job in the progress file", () -> {
            try {
                return Files.readString(progress).contains("template=\"beta\"");
            } catch (Exception e) {
                return false;
            }
        });
        // Closing the started message also closes the summary dialog.
        click(button(started, "OK"));
        waitClosed(summary);

        // A second run with a blank service name connects to no service name.
        clickLater(button(admin, "Run..."));
        // The same logon dialog object shows again, so the test waits for it rather than for a new
        // window.
        waitUntil("the logon dialog", logon::isShowing);
        click(logon.oracleAuthenticationRB);
        run(() -> {
            logon.userNameTF.setText("system");
            logon.passwordTF.setText("manager");
        });
        clickLater(ok);
        // The summary dialog object is reused too, so the wait needs it both showing and filled.
        waitUntil("the summary", () -> summary.isShowing() && lines(summary).contains("Database user: system"));
        assertFalse(onEdt(() -> lines(summary)).stream().anyMatch(l -> l.startsWith("Database service name")));
        click(button(summary, "Cancel"));
    }

    @Test
    void editsTemplateInTheBackupWizard() {
        OracleTemplateAdminDialog admin = openAdmin();
        select(admin, 0);
        clickLater(button(admin, "Edit..."));
        OracleBackupWizardDlg wizard = waitForWindow(OracleBackupWizardDlg.class);
        // The walk with the loaded template's values visits these ids; pages 2, 4 and 10 never
        // show, and 11 is the last page.
        assertEquals(List.of(0, 1, 3, 5, 6, 7, 8, 9, 11), walkToLastPage(wizard));
        ConfigVarsPage config = (ConfigVarsPage) wizard.getPanel(8);
        // The saved values fill the pages: classname gives page 8's policy field and bfs_format
        // gives page 5's file format.
        assertEquals("gold", onEdt(config.classNameTF::getText));
        assertEquals("db=%d_%U", onEdt(((BackupOptionsPage) wizard.getPanel(5)).fileFmtTF::getText));
        LastPage last = (LastPage) wizard.getPanel(11);
        waitUntil("the summary", () -> lines(last).contains("Template name: alpha"));
        // Saving again under the same name replaces alpha with the new description.
        run(() -> {
            last.saveTemplateCB.setSelected(true);
            last.templateNameTF.setText("alpha");
            last.descriptorTF.setText("edited");
        });
        clickLater(button(wizard, "Finish"));
        waitClosed(wizard);
        // The table reloads after the wizard closes, so the test polls until the new description
        // shows.
        waitUntil("the reloaded table", () -> rows(admin).equals(List.of("alpha|edited", "beta|users only")));
    }

    @Test
    void deletesAndRenamesTemplates() {
        OracleTemplateAdminDialog admin = openAdmin();
        select(admin, 0);
        clickLater(button(admin, "Delete"));
        OracleTemplateAdminDialog.DeleteDialog delete = waitForWindow(OracleTemplateAdminDialog.DeleteDialog.class);
        // The question names the selected template.
        assertEquals("Do you want to delete the template alpha?", onEdt(() -> find(delete, MultilineLabel.class, l -> true).getText()));
        clickLater(button(delete, "OK"));
        waitUntil("the reloaded table", () -> rows(admin).equals(List.of("beta|users only")));
        // After the delete no row is selected, so Run... is off.
        assertFalse(onEdt(button(admin, "Run...")::isEnabled));

        select(admin, 0);
        clickLater(button(admin, "Rename..."));
        OracleTemplateAdminDialog.RenameDialog rename = waitForWindow(OracleTemplateAdminDialog.RenameDialog.class);
        AbstractButton ok = button(rename, "OK");
        // OK stays off until a new name is typed.
        assertFalse(onEdt(ok::isEnabled));
        // The first enabled text field takes the new name.
        run(() -> find(rename, JTextField.class, JTextField::isEnabled).setText("gamma"));
        assertTrue(onEdt(ok::isEnabled));
        clickLater(ok);
        // The renamed row is selected again, which is why Run... is back on.
        waitUntil("the renamed row, selected", () -> rows(admin).equals(List.of("gamma|users only"))
            && table(admin).getSelectedRow() == 0);
        assertTrue(onEdt(button(admin, "Run...")::isEnabled));
    }

    @Test
    void refusedDeleteAndRenameShowTheServersMessage() {
        OracleTemplateAdminDialog admin = openAdmin();
        select(admin, 0);
        clickLater(button(admin, "Rename..."));
        OracleTemplateAdminDialog.RenameDialog rename = waitForWindow(OracleTemplateAdminDialog.RenameDialog.class);
        // beta already exists, so this rename is refused.
        run(() -> find(rename, JTextField.class, JTextField::isEnabled).setText("beta"));
        clickLater(button(rename, "OK"));
        // errorMessage waits for the AttentionDialog, reads its text and closes it.
        assertEquals("template beta already exists", errorMessage());

        // A separate agent deletes alpha while the table still lists it, so the dialog's delete
        // finds it gone.
        new OracleAgent(window, window.getOVConfigurationDialog(), "", "").deleteTemplate("alpha");
        clickLater(button(admin, "Delete"));
        clickLater(button(waitForWindow(OracleTemplateAdminDialog.DeleteDialog.class), "OK"));
        assertEquals("template alpha does not exist", errorMessage());
        // Both refusals leave the table as it was.
        assertEquals(List.of("alpha|full database", "beta|users only"), onEdt(() -> rows(admin)));
    }

    @Test
    void viewsTemplateSummary() {
        OracleTemplateAdminDialog admin = openAdmin();
        select(admin, 1);
        clickLater(button(admin, "View..."));
        OracleTemplateSummaryDialog summary = waitForWindow(OracleTemplateSummaryDialog.class);
        waitUntil("the summary", () -> lines(summary).containsAll(List.of("Template name: beta", "Oracle SID: PROD", "Policy: gold")));
        // find ignores whether the component is showing, unlike button(), so it can reach the
        // Cancel button that view mode hides.
        assertFalse(onEdt(() -> find(summary, AbstractButton.class, b -> b.getText().equals("Cancel")).isVisible()));
        click(button(summary, "Close"));
        waitClosed(summary);
    }

    @Test
    void helpShowsEachTopic() {
        OracleTemplateAdminDialog admin = openAdmin();
        // Each dialog and wizard page shows its own help topic; the admin dialog's is
        // RMANTemplateAdmin.
        assertEquals("RMANTemplateAdmin", help(admin));
        select(admin, 0);
        clickLater(button(admin, "View..."));
        OracleTemplateSummaryDialog view = waitForWindow(OracleTemplateSummaryDialog.class);
        assertEquals("RMANTemplateView", help(view));
        click(button(view, "Close"));
        clickLater(button(admin, "Run..."));
        OracleTemplateLogonDialog logon = waitForWindow(OracleTemplateLogonDialog.class);
        assertEquals("RMANTemplateRun", help(logon));
        // OK with the dialog's first settings is enough to reach the run summary.
        clickLater(logon.okButton);
        // The view dialog has the same class, so the predicate keeps it out of the match.
        OracleTemplateSummaryDialog run = waitForWindow(OracleTemplateSummaryDialog.class, d -> d != view);
        assertEquals("RMANTemplateSummary", help(run));
        click(button(run, "Cancel"));

        clickLater(button(admin, "Edit..."));
        OracleBackupWizardDlg backup = waitForWindow(OracleBackupWizardDlg.class);
        // Page 0 has no help topic, so Help is off there.
        assertFalse(button(backup, "Help").isEnabled(), "the intro page has no help");
        // Topics do not follow page ids: page 6 shows IDD_BK8_METHOD and page 7 IDD_BK7_DB_STATE.
        assertEquals(List.of("IDD_BK2_TARGET_CREDS", "IDD_BK3_RECOV_CREDS", "IDD_BK4_ARCH_REDO",
            "IDD_BK5_TEMPLATE_CONFIG", "IDD_BK6_OPTS", "IDD_BK8_METHOD", "IDD_BK7_DB_STATE",
            "IDD_BK9_CONFIG_VARS", "IDD_BK10_LIMITS", "IDD_BK11_LIMITS_PROXY", "IDD_BK12_COMPLETION"),
            pageTopics(backup, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11));
        clickLater(button(backup, "Cancel"));
        waitClosed(backup);

        // The restore wizard is built here, with a template made by hand, instead of being opened
        // from the window.
        OracleRestoreWizardDlg restore = onEdt(() -> new OracleRestoreWizardDlg(window));
        OracleRMANRestoreTemplate template = new OracleRMANRestoreTemplate();
        // doingBackup false makes the template a restore template.
        template.doingBackup = false;
        template.dataList = new Vector<>(List.of("oracle_sid=\"PROD\"", "obj_type=\"database\""));
        template.agent = new OracleAgent(window, window.getOVConfigurationDialog(), "", "");
        // The template is set before the wizard shows, since its pages read it.
        restore.setTemplate(template);
        // later keeps the test thread free while the wizard shows.
        later(() -> restore.setVisible(true));
        waitForWindow(OracleRestoreWizardDlg.class);
        // Page 4 is not asked for in the restore list.
        assertEquals(List.of("IDD_RS2_TARGET_CREDS", "IDD_RS3_RECOV_CREDS", "IDD_RS4_RECOV_OPTS",
            "IDD_RS5_SET_SELECT", "IDD_RS6_RECOV_LIMITS", "IDD_RS7_DB_STATE", "IDD_RS8_COMPLETION"),
            pageTopics(restore, 1, 2, 3, 5, 6, 7, 8));
    }

    // Helpers

    /** Saves a template as the backup wizard does: the summary writes its values, then the save. */
    private void save(String name, String description) {
        // Each save uses a fresh agent on the window's server request and configuration dialog.
        OracleAgent agent = new OracleAgent(window, window.getOVConfigurationDialog(), "", "");
        agent.setValue("classname", "gold");
        agent.setValue("bfs_format", "db=%d_%U");
        OracleRMANBackupTemplate t = new OracleRMANBackupTemplate();
        t.template_name = name;
        t.template_descriptor = description;
        t.dataList = new Vector<>(List.of("oracle_sid=\"PROD\"", "obj_type=\"database\""));
        // A nonzero status on either step fails setUp before the test body runs.
        assertEquals(0, agent.createTemplateSummary(t).statusCode);
        assertEquals(0, agent.saveTemplate(t).statusCode);
    }

    /** Clicks Next up to the last page; answers the ids of the pages shown. */
    private static List<Integer> walkToLastPage(OracleBackupWizardDlg wizard) {
        List<Integer> ids = new ArrayList<>();
        // The loop stops once page 11 has been recorded; a walk that never reaches 11 ends in
        // waitUntil's time-out.
        while (ids.isEmpty() || ids.get(ids.size() - 1) != 11) {
            int id = onEdt(() -> wizard.getCurrentPanel().getId());
            ids.add(id);
            if (id != 11) {
                clickLater(button(wizard, "Next >"));
                // The Next click runs later on the event thread, so the loop waits for the id to
                // change before reading the next page.
                waitUntil("the page after " + id, () -> wizard.getCurrentPanel().getId() != id);
            }
        }
        return ids;
    }

    /** Shows each page of the wizard with the template of its first page and clicks its Help. */
    private static List<String> pageTopics(LightWizard wizard, int... ids) {
        // The template that page 0 hands to Next is passed to each page, so each shows as it would
        // after Next.
        Object template = onEdt(() -> wizard.getPanel(0).getNextArgument());
        List<String> topics = new ArrayList<>();
        for (int id : ids) {
            // showWizardPanel is posted with later, and the wait below confirms the page before
            // Help is clicked.
            later(() -> wizard.showWizardPanel(id, template));
            waitUntil("page " + id, () -> wizard.getCurrentPanel().getId() == id);
            topics.add(help(wizard));
        }
        return topics;
    }

    /** The message of the error dialog that shows, which is then closed. */
    private static String errorMessage() {
        AttentionDialog error = waitForWindow(AttentionDialog.class);
        String message = onEdt(error::getText);
        click(button(error, "OK"));
        return message;
    }

    /** Clicks the window's Help and answers the topic that the help window shows. */
    private static String help(Window w) {
        click(button(w, "Help"));
        // The help window is a JDialog titled Help whose first label holds the topic.
        JDialog help = waitForWindow(JDialog.class, d -> "Help".equals(d.getTitle()));
        String topic = onEdt(() -> find(help, JLabel.class, l -> true).getText());
        // Disposing the help window keeps the next help call from finding this one.
        run(help::dispose);
        return topic;
    }

    private OracleTemplateAdminDialog openAdmin() {
        clickLater(button(window, "Templates..."));
        return waitForWindow(OracleTemplateAdminDialog.class);
    }

    /** The window's table; call on the event thread. */
    private static JTable table(Window w) {
        // Each window here holds one table, so the first one found is it.
        return find(w, JTable.class, t -> true);
    }

    /** The table's rows as "name|description"; call on the event thread. */
    private static List<String> rows(Window w) {
        JTable t = table(w);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < t.getRowCount(); i++) {
            // Column 0 is the name and column 1 the description.
            rows.add(t.getValueAt(i, 0) + "|" + t.getValueAt(i, 1));
        }
        return rows;
    }

    private static void select(Window w, int row) {
        // Selecting one row as an interval selects just that row.
        run(() -> table(w).setRowSelectionInterval(row, row));
    }

    /** The lines of the list inside c; call on the event thread. */
    private static List<String> lines(Container c) {
        // The first JList found inside c is the summary list.
        JList<?> list = find(c, JList.class, l -> true);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            lines.add(String.valueOf(list.getModel().getElementAt(i)));
        }
        return lines;
    }
}
