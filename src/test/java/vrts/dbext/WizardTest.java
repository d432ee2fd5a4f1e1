/*
 * Drives the backup and restore wizards that the main window's Backup... and Restore... buttons
 * open, page by page. The tests check which page follows which for each choice, when Next and
 * Finish are enabled, the last page's summary lines, the saved template files and the job values
 * written to progress files. Each test starts from a fresh state folder and a window logged in as
 * the host user, and every window is disposed afterwards. next, back and advanceTo click without
 * waiting and then poll until the current panel has the expected id, so a refusal dialog can show
 * without blocking the test thread. The window keeps the same wizard object between openings, so
 * several tests open it again to see what carries over and what starts afresh.
 */
package vrts.dbext;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static vrts.dbext.TestSupport.button;
import static vrts.dbext.TestSupport.disposeAll;
import static vrts.dbext.TestSupport.click;
import static vrts.dbext.TestSupport.clickLater;
import static vrts.dbext.TestSupport.find;
import static vrts.dbext.TestSupport.freshState;
import static vrts.dbext.TestSupport.node;
import static vrts.dbext.TestSupport.onEdt;
import static vrts.dbext.TestSupport.run;
import static vrts.dbext.TestSupport.startWindow;
import static vrts.dbext.TestSupport.waitForWindow;
import static vrts.dbext.TestSupport.waitUntil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.LightWizard;
import vrts.common.utilities.LightWizardPanel;
import vrts.common.utilities.MultiLineAttentionDlg;
import vrts.nbu.client.JBP.BRTreeNode;
import vrts.nbu.client.JBP.BackupRestoreWindow;
import vrts.nbu.client.JBP.BaseTree;

/** The backup and restore wizards, driven page by page from the example's window. */
class WizardTest {
    /**
     * finishAndCheckStarted checks that progress files lie under this folder's templates/progress,
     * and saved templates are read from its templates folder.
     */
    private Path state;
    private BackupRestoreWindow window;

    @BeforeEach
    void start() throws Exception {
        state = freshState();
        window = startWindow("oracle", "oracle");
    }

    @AfterEach
    void closeAll() {
        disposeAll();
    }

    /** A backup of PROD with each page's choices, saved and run from the last page. */
    @Test
    void backupWizardSavesAndRunsTheChosenBackup() throws Exception {
        LightWizard w = openWizard(true);
        logOnWithCatalogAndLogRange(w);
        // The selection page, id 4, is passed with its defaults.
        next(w, 4);
        BackupOptionsPage options = next(w, 5);
        // The options page opens with its default file format.
        assertEquals("bk_%s_%p_%t", onEdt(options.fileFmtTF::getText));
        type(options.backupIdTF, "FIRSTSET");
        next(w, 6);
        DatabaseStatePage dbState = next(w, 7);
        click(dbState.offlineCmdsCB);
        ConfigVarsPage config = next(w, 8);
        type(config.classNameTF, "ora-policy");
        BackupLimitsPage limits = next(w, 9);
        click(limits.specifyLimitsRB);
        type(limits.readRateNS.getInputField(), "200");
        // With the normal method, Next on page 9 goes to 11, past the proxy limits page 10.
        LastPage last = next(w, 11);
        List<String> summary = summary(last.templateList);
        for (String line : new String[] {"Oracle SID: PROD", "Objects: database", "Database user: system",
            "Recovery catalog user: rman", "Archived logs: Range", "Backup set identifier: FIRSTSET",
            "Shut down the database before the backup: Yes", "Backup method: Normal", "Policy: ora-policy",
            "Use RMAN default limits: No", "Maximum read rate: 200"}) {
            assertTrue(summary.contains(line), line + " in " + summary);
        }
        // With neither run now nor save checked, Finish is off.
        assertFalse(last.isEnabled(LightWizardPanel.FINISH));
        click(last.runTemplateNowCB);
        click(last.saveTemplateCB);
        // The template name becomes the file templates/j7.tpl in the state folder.
        type(last.templateNameTF, "j7");
        finishAndCheckStarted(w, LocalizedConstants.ORACLE_BACKUP_STARTED_MSG, "job_type=\"backup\"");
        // The saved file holds key="value" lines for the chosen policy and read rate.
        String saved = new String(Files.readAllBytes(state.resolve("templates/j7.tpl")), StandardCharsets.UTF_8);
        assertTrue(saved.contains("classname=\"ora-policy\"") && saved.contains("max_rrate=\"200\""), saved);
    }

    /**
     * A second run of the reused wizard picks a template the first run saved; the later pages
     * show its values, the proxy limits page its parallel file systems too. The copy, saved and
     * run with OS authentication and no archived logs, keeps none of the source's logon or logs.
     */
    @Test
    void secondBackupLoadsTheSavedTemplateIntoTheLaterPages() throws Exception {
        LightWizard w = openWizard(true);
        logOnWithCatalogAndLogRange(w);
        // advanceTo passes page 4 with its defaults and stops at 5.
        advanceTo(w, 5);
        type(this.<BackupOptionsPage>page(w, 5).backupIdTF, "SECONDSET");
        // The proxy method sends Next on page 8 to 10 instead of 9.
        click(this.<BackupMethodPage>next(w, 6).proxyBLIRB);
        next(w, 7);
        type(this.<ConfigVarsPage>next(w, 8).classNameTF, "j8-policy");
        BackupProxyLimitsPage proxy = next(w, 10);
        click(proxy.overrideCB);
        type(proxy.overrideNbrParallelNS.getInputField(), "2");
        type(proxy.nbrStreamsPerFileSystemNS.getInputField(), "3");
        LastPage last = next(w, 11);
        click(last.saveTemplateCB);
        type(last.templateNameTF, "j8src");
        clickLater(button(last, "Finish"));
        // This first run only saves, so no started message shows and the wizard simply closes.
        waitUntil("the wizard to close", () -> !w.isShowing());
        assertTrue(Files.exists(state.resolve("templates/j8src.tpl")));

        // The second opening keeps the logon page on its first settings, OS authentication with no
        // catalog.
        clickLater(button(window, "Backup..."));
        waitUntil("the reused wizard", w::isShowing);
        // Clicking includeLogsCB here gives a copy with no archived logs, as the checks below
        // expect.
        click(this.<RedoLogsPage>advanceTo(w, 3).includeLogsCB);
        SelectionPage selection = next(w, 4);
        // Using an existing template is offered now that one is saved.
        assertTrue(onEdt(selection.useExistingConf::isEnabled));
        click(selection.useExistingConf);
        // Picking j8src loads its values into pages 5 to 10.
        run(() -> selection.comboBox.setSelectedItem("j8src"));
        assertEquals("j8src", onEdt(selection.comboBox::getSelectedItem));
        assertEquals("SECONDSET", onEdt(this.<BackupOptionsPage>next(w, 5).backupIdTF::getText));
        assertTrue(onEdt(this.<BackupMethodPage>next(w, 6).proxyBLIRB::isSelected));
        next(w, 7);
        assertEquals("j8-policy", onEdt(this.<ConfigVarsPage>next(w, 8).classNameTF::getText));
        BackupProxyLimitsPage reloaded = next(w, 10);
        // getValue answers an object, cast to int for the compare.
        assertEquals(3, (int) onEdt(reloaded.nbrStreamsPerFileSystemNS::getValue));
        assertTrue(onEdt(reloaded.overrideCB::isSelected));
        assertEquals(2, (int) onEdt(reloaded.overrideNbrParallelNS::getValue));
        LastPage copy = next(w, 11);
        assertTrue(summary(copy.templateList).contains("Database logon: OS authentication"));
        for (String line : summary(copy.templateList)) {
            // Neither the source's database user, its catalog logon nor its archived logs reach
            // the copy's summary.
            assertFalse(line.matches("(Database user|Recovery catalog|Archived logs).*"), line);
        }
        click(copy.runTemplateNowCB);
        click(copy.saveTemplateCB);
        type(copy.templateNameTF, "j8copy");
        // The job records the source template's name.
        String job = finishAndCheckStarted(w, LocalizedConstants.ORACLE_BACKUP_STARTED_MSG, "template=\"j8src\"");
        String saved = new String(Files.readAllBytes(state.resolve("templates/j8copy.tpl")), StandardCharsets.UTF_8);
        // The source's logon, logs and range keys appear neither in the saved copy nor in the job.
        for (String key : new String[] {"targetdb_login", "recovery_login", "backup_archlogs", "range_from"}) {
            assertFalse(saved.contains(key) || job.contains(key), key + " in " + saved + job);
        }
    }

    /**
     * Restore and recover of PROD, limited by SCN, then by log sequence and thread; then a
     * second restore on the reused wizard, of one tablespace, whose pages start afresh.
     */
    @Test
    void restoreWizardSavesAndRunsThePointInTimeRestore() throws Exception {
        LightWizard w = openWizard(false);
        next(w, 1);
        // With no catalog asked for, Next from page 1 goes to 3.
        RecoveryOptionsPage recovery = next(w, 3);
        // Restore and recover both start checked.
        assertTrue(onEdt(() -> recovery.doRestoreCB.isSelected() && recovery.doRecoverCB.isSelected()));
        PITRestorePage pitRestore = next(w, 5);
        click(pitRestore.limitBackupSetRB);
        // Limiting the backup set starts with the date choice.
        assertTrue(onEdt(pitRestore.dateRB::isSelected));
        click(pitRestore.scnRB);
        type(pitRestore.scnTF, "5555");
        PITRecoveryPage pitRecovery = next(w, 6);
        click(pitRecovery.limitBackupSetRB);
        click(pitRecovery.scnRB);
        // An empty SCN turns Next off, and 9876 turns it back on.
        type(pitRecovery.scnTF, "");
        assertFalse(pitRecovery.isEnabled(LightWizardPanel.NEXT));
        type(pitRecovery.scnTF, "9876");
        assertTrue(pitRecovery.isEnabled(LightWizardPanel.NEXT));
        click(pitRecovery.logSNRB);
        type(pitRecovery.logSNTF, "42");
        // A log sequence alone keeps Next off; a thread number is needed too.
        assertFalse(pitRecovery.isEnabled(LightWizardPanel.NEXT));
        type(pitRecovery.threadNbrTF, "1");
        RecoveryDBStatePage dbState = next(w, 7);
        click(dbState.offlineCmdsCB);
        click(dbState.onlineCmdsCB);
        click(dbState.resetLogsCB);
        RecoverLastPage last = next(w, 8);
        List<String> summary = summary(last.templateList);
        // Point-in-time values show in the summary under their key names.
        for (String line : new String[] {"Template type: Restore", "Oracle SID: PROD", "Restore: Yes", "Recover: Yes",
            "restore_scn: 5555", "recover_lsn: 42", "recover_thread: 1", "reset_logs: 1"}) {
            assertTrue(summary.contains(line), line + " in " + summary);
        }
        click(last.runTemplateNowCB);
        click(last.saveTemplateCB);
        type(last.templateNameTF, "j9");
        // The job must hold the chosen SCN and both limited_by values as written.
        finishAndCheckStarted(w, LocalizedConstants.ORACLE_RESTORE_STARTED_MSG, "job_type=\"restore\"",
            "restore_scn=\"5555\"", "restore_limited_by=\"101\"", "recover_limited_by=\"102\"");
        assertTrue(Files.exists(state.resolve("templates/j9.tpl")));

        // A second restore on the reused wizard, of one tablespace: every page starts afresh.
        BaseTree tree = window.getRestoreTree();
        BRTreeNode prod = sid(tree, "PROD");
        run(() -> tree.checkNode(prod));
        BRTreeNode users = node(node(prod, "Tablespaces"), "USERS");
        run(() -> tree.checkNode(users));
        clickLater(button(window, "Restore..."));
        waitUntil("the reused wizard", w::isShowing);
        // The point-in-time page is back on its most recent choice.
        assertTrue(onEdt(this.<PITRestorePage>advanceTo(w, 5).mostRecentRB::isSelected));
        next(w, 7);
        RecoverLastPage second = next(w, 8);
        // The last page's save and run-now boxes are unchecked again, and the name field is empty.
        assertFalse(onEdt(() -> second.saveTemplateCB.isSelected() || second.runTemplateNowCB.isSelected()));
        assertEquals("", onEdt(second.templateNameTF::getText));
    }

    /** Oracle authentication needs user and password; the catalog page comes only when checked. */
    @Test
    void logonFieldsEnableNextAndCatalogPageOnlyWhenChecked() {
        LightWizard w = openWizard(true);
        LogonPage logon = next(w, 1);
        // OS authentication is the default and needs no fields, so Next starts on.
        assertTrue(logon.isEnabled(LightWizardPanel.NEXT));
        click(logon.oracleAuthenticationRB);
        assertFalse(logon.isEnabled(LightWizardPanel.NEXT));
        type(logon.userNameTF, "system");
        // A user name without a password keeps Next off.
        assertFalse(logon.isEnabled(LightWizardPanel.NEXT));
        type(logon.passwordTF, "manager");
        assertTrue(logon.isEnabled(LightWizardPanel.NEXT));
        // Without a catalog the catalog page is skipped; after going back, checking it makes Next
        // go to 2.
        next(w, 3);
        back(w, 1);
        click(logon.useRMANCatalogCB);
        CatalogLogonPage catalog = next(w, 2);
        // The catalog page needs both its user and password before Next turns on.
        assertFalse(catalog.isEnabled(LightWizardPanel.NEXT));
        type(catalog.userNameTF, "rman");
        type(catalog.passwordTF, "cat");
        assertTrue(catalog.isEnabled(LightWizardPanel.NEXT));
        next(w, 3);
    }

    /** A redo log range whose from is not before its until is refused with the date message. */
    @Test
    void redoLogRangeMustStartBeforeItEnds() {
        LightWizard w = openWizard(true);
        RedoLogsPage redo = advanceTo(w, 3);
        click(redo.rangeLogsRB);
        // A from date equal to the until date is not before it, so it is refused.
        run(() -> redo.fromDTS.setDate(redo.untilDTS.getDate()));
        clickLater(button(redo, "Next >"));
        AttentionDialog error = waitForWindow(AttentionDialog.class);
        assertEquals(LocalizedConstants.FROM_UNTIL_DATE_ERROR_MSG, onEdt(error::getText));
        click(button(error, "OK"));
        // After the refusal the wizard stays on page 3.
        assertEquals(3, (int) onEdt(() -> w.getCurrentPanel().getId()));
        // One hour earlier (3600000 ms) makes a valid range.
        run(() -> redo.fromDTS.setDate(new Date(redo.untilDTS.getDate().getTime() - 3600000L)));
        next(w, 4);
    }

    /**
     * The normal method leads to the limits page, a proxy one to the proxy limits page; spinners out
     * of range are refused with a warning that lists them with their ranges.
     */
    @Test
    void methodChoosesLimitsPageAndOutOfRangeValuesAreRefused() {
        LightWizard w = openWizard(true);
        BackupLimitsPage limits = advanceTo(w, 9);
        click(limits.specifyLimitsRB);
        // 5000 is above the read rate's top of 1000, and 0 below the open-file floor of 1.
        type(limits.readRateNS.getInputField(), "5000");
        type(limits.nbrOpenFilesNS.getInputField(), "0");
        clickLater(button(limits, "Next >"));
        MultiLineAttentionDlg warning = waitForWindow(MultiLineAttentionDlg.class);
        // The warning's first line is the header, then one line per field out of range, with its
        // range.
        assertArrayEquals(new String[] {LocalizedConstants.FIELDS_OUT_OF_RANGE_MSG,
            LocalizedConstants.READ_RATE_LABEL + " (Valid range: 1 to 1000)",
            LocalizedConstants.NBR_OPEN_FILES_LABEL + " (Valid range: 1 to 100)"}, warning.getLines());
        click(button(warning, "OK"));
        assertEquals(9, (int) onEdt(() -> w.getCurrentPanel().getId()));
        type(limits.readRateNS.getInputField(), "1000");
        type(limits.nbrOpenFilesNS.getInputField(), "1");
        // Values at the range limits, 1000 and 1, pass, and the normal method goes to 11.
        next(w, 11);

        // Back retraces the path taken: 11, 9, 8, 7, then 6.
        back(w, 9);
        back(w, 8);
        back(w, 7);
        BackupMethodPage method = back(w, 6);
        click(method.proxyOffhostRB);
        next(w, 7);
        next(w, 8);
        // The off-host proxy method also leads from 8 to the proxy limits page 10.
        next(w, 10);
    }

    /** The reused wizard starts every run afresh: the logon page is back to its defaults. */
    @Test
    void reusedBackupWizardLoadsEachPageDefaultsAgain() {
        LightWizard w = openWizard(true);
        LogonPage logon = next(w, 1);
        click(logon.oracleAuthenticationRB);
        click(logon.useRMANCatalogCB);
        // Cancel closes the wizard with the logon page changed.
        click(button(logon, "Cancel"));
        waitUntil("the wizard to close", () -> !w.isShowing());

        clickLater(button(window, "Backup..."));
        waitUntil("the reused wizard", w::isShowing);
        next(w, 1);
        // The same page object is back to OS authentication, no catalog and a disabled user field.
        assertTrue(onEdt(() -> logon.osAuthenticationRB.isSelected() && !logon.useRMANCatalogCB.isSelected()
            && !logon.userNameTF.isEnabled()));
        assertTrue(logon.isEnabled(LightWizardPanel.NEXT));
    }

    /** A parallel file system override chosen on the proxy limits page is kept after Back and Next. */
    @Test
    void proxyOverrideIsKeptAfterBackAndNext() {
        LightWizard w = openWizard(true);
        click(this.<BackupMethodPage>advanceTo(w, 6).proxyBLIRB);
        BackupProxyLimitsPage proxy = advanceTo(w, 10);
        assertFalse(onEdt(proxy.overrideCB::isSelected));
        click(proxy.overrideCB);
        type(proxy.overrideNbrParallelNS.getInputField(), "4");
        next(w, 11);
        // Back from 10 goes to 8, since the proxy path skips 9.
        back(w, 10);
        back(w, 8);
        next(w, 10);
        // The override and its count survive going back and forth.
        assertTrue(onEdt(proxy.overrideCB::isSelected));
        assertEquals(4, (int) onEdt(proxy.overrideNbrParallelNS::getValue));
    }

    // Helpers

    /** Checks PROD in the Backup or Restore tab and clicks Backup... or Restore.... */
    private LightWizard openWizard(boolean backup) {
        BaseTree tree = backup ? window.getBackupTree() : window.getRestoreTree();
        if (!backup) {
            // The restore tree lives in its own tab, which is selected first.
            run(() -> find(window.getContentPane(), JTabbedPane.class, t -> true).setSelectedComponent(tree));
        }
        BRTreeNode prod = sid(tree, "PROD");
        run(() -> tree.checkNode(prod));
        clickLater(button(window, backup ? "Backup..." : "Restore..."));
        Class<? extends LightWizard> type = backup ? OracleBackupWizardDlg.class : OracleRestoreWizardDlg.class;
        // The match is on the wizard's class, since both wizards are LightWizards.
        return waitForWindow(LightWizard.class, type::isInstance);
    }

    private static BRTreeNode sid(BaseTree tree, String name) {
        // The first child of the tree's top node is the Oracle node.
        BRTreeNode oracle = onEdt(() -> (BRTreeNode) tree.getTopNode().getChildAt(0));
        run(() -> tree.getTree().selectNode(oracle));
        // Selecting the node loads its SIDs after this call returns, so the test waits until it is
        // loaded and has children.
        waitUntil("the SIDs", () -> oracle.isLoaded() && oracle.getChildCount() > 0);
        return node(oracle, name);
    }

    /** Oracle authentication as system with the catalog user rman, then a range of logs. */
    private void logOnWithCatalogAndLogRange(LightWizard w) {
        LogonPage logon = next(w, 1);
        click(logon.oracleAuthenticationRB);
        type(logon.userNameTF, "system");
        type(logon.passwordTF, "manager");
        click(logon.useRMANCatalogCB);
        CatalogLogonPage catalog = next(w, 2);
        type(catalog.userNameTF, "rman");
        type(catalog.passwordTF, "cat");
        click(this.<RedoLogsPage>next(w, 3).rangeLogsRB);
    }

    @SuppressWarnings("unchecked")
    private <P extends LightWizardPanel> P page(LightWizard w, int id) {
        // The wait needs the wizard showing with a current panel of this id; the cast to the
        // caller's page type is not checked.
        waitUntil("page " + id, () -> w.isShowing() && w.getCurrentPanel() != null && w.getCurrentPanel().getId() == id);
        return (P) onEdt(w::getCurrentPanel);
    }

    /** Clicks Next without waiting (a refusal's dialog must not block the test) and expects page id. */
    private <P extends LightWizardPanel> P next(LightWizard w, int id) {
        clickLater(button(onEdt(w::getCurrentPanel), "Next >"));
        return page(w, id);
    }

    private <P extends LightWizardPanel> P back(LightWizard w, int id) {
        clickLater(button(onEdt(w::getCurrentPanel), "< Back"));
        return page(w, id);
    }

    /** Clicks Next with each page's defaults until page id shows. */
    private <P extends LightWizardPanel> P advanceTo(LightWizard w, int id) {
        // At most 12 clicks are made; if page id never shows, page() then times out.
        for (int i = 0; i < 12; i++) {
            LightWizardPanel shown = onEdt(w::getCurrentPanel);
            if (shown.getId() == id) {
                break;
            }
            clickLater(button(shown, "Next >"));
            // The wait compares panel objects, so it ends when any other page shows.
            waitUntil("a page after " + shown.getId(), () -> w.getCurrentPanel() != shown);
        }
        return page(w, id);
    }

    private static void type(JTextComponent field, String text) {
        run(() -> field.setText(text));
    }

    private static List<String> summary(JList<?> list) {
        return onEdt(() -> {
            List<String> lines = new ArrayList<>();
            for (int i = 0; i < list.getModel().getSize(); i++) {
                lines.add(String.valueOf(list.getModel().getElementAt(i)));
            }
            return lines;
        });
    }

    /**
     * Finishes, expects the started message naming the progress file, waits for the job's values
     * in it and returns its text.
     */
    private String finishAndCheckStarted(LightWizard w, String startedMessage, String... values) throws Exception {
        // Finish must be on before the click.
        AbstractButton finish = button(w.getCurrentPanel(), "Finish");
        assertTrue(onEdt(finish::isEnabled));
        clickLater(finish);
        MultiLineAttentionDlg started = waitForWindow(MultiLineAttentionDlg.class);
        // The started message's first line is the text, its second the progress file path.
        assertEquals(startedMessage, started.getLines()[0]);
        Path progress = Paths.get(started.getLines()[1]);
        assertTrue(progress.startsWith(state.resolve("templates/progress")), progress.toString());
        click(button(started, "OK"));
        // OK on the started message closes the wizard.
        waitUntil("the wizard to close", () -> !w.isShowing());
        waitUntil("the job in " + progress, () -> {
            try {
                String s = new String(Files.readAllBytes(progress), StandardCharsets.UTF_8);
                // The job must name PROD and hold every value given; a read error counts as not
                // yet written.
                return s.contains("oracle_sid=\"PROD\"") && List.of(values).stream().allMatch(s::contains);
            } catch (Exception e) {
                return false;
            }
        });
        // The full job text is returned so the caller can check for keys that must be absent.
        return new String(Files.readAllBytes(progress), StandardCharsets.UTF_8);
    }
}
