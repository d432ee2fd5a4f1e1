/*
 * Runs OracleAgent directly, with no windows, against the server tools found through the nb.bin
 * property and the database data and template folder that TestSupport.freshState points them at.
 * Each agent gets a UIArgumentSupplier built from a ServerRequest with a host login, and is made
 * either as the template dialogs make it or as a SID node does. The tests check the
 * ServerRequestPacket answers: the status code, the error message and the dataFromServer lines,
 * which are parsed back through the agent's create methods. Tests that read the data or templates
 * call freshState first, so they begin from the same copied data and an empty template folder. The
 * template test follows one template from summary through save, run, listing, loading, renaming
 * and deleting.
 */
package vrts.dbext;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.server.VMangle;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.client.JBP.OVConfigurationDialog;

/** OracleAgent against the stand-in server tools, joined as the program joins them. */
class OracleAgentTest {

    /** Installed only when the server's bin folder holds bpdbsbora. */
    @Test
    void installedOnlyWhenBinFolderHoldsBpdbsbora(@TempDir Path bin) throws Exception {
        // installed_ keeps a true answer for the JVM, which other test classes may have given.
        Field cache = OracleAgent.class.getDeclaredField("installed_");
        // setAccessible lets the test write the field whatever its declared access.
        cache.setAccessible(true);
        // Resetting the cache to false makes the next installed call look at the folder again,
        // instead of answering from a true found earlier in this JVM.
        cache.set(null, false);
        // The folder gets bpubsora, a different tool, so it is not empty but still lacks
        // bpdbsbora; a false answer shows that the check goes by that one name.
        Files.copy(Paths.get("stubs/bin/bpubsora"), bin.resolve("bpubsora"));
        // The folder in use is saved so the finally block can put it back.
        String stubs = System.getProperty("nb.bin");
        System.setProperty("nb.bin", bin.toString());
        try {
            assertFalse(OracleAgent.installed(host("oracle", "oracle")));
        } finally {
            // Restoring in finally keeps later tests on the usual folder even when the assertion
            // above fails.
            System.setProperty("nb.bin", stubs);
        }
        // Only a true answer is cached, so the false from the temporary folder does not stick and
        // the restored folder gives true.
        assertTrue(OracleAgent.installed(host("oracle", "oracle")));
    }

    @Test
    void browseDataIsParsedIntoSidsDatafilesAndArchiveLogs() throws Exception {
        TestSupport.freshState();
        // The path prefix "Oracle:" asks for the SIDs, one line each; in the copied data, index 0
        // is PROD and index 1 is TEST.
        ServerRequestPacket srp = OracleAgent.getSIDs(host("oracle", "oracle"), "Oracle:");
        assertEquals(0, srp.statusCode, srp.errorMessage);
        // createSID splits one line into the display name, home, init parameter file and version.
        OracleSID prod = OracleAgent.createSID(srp.dataFromServer[0]);
        OracleSID test = OracleAgent.createSID(srp.dataFromServer[1]);
        assertEquals("PROD", prod.getDisplayName());
        assertEquals("/u01/app/oracle/product/9.2.0", prod.home);
        assertEquals("/u01/app/oracle/product/9.2.0/dbs/initPROD.ora", prod.dbInitParamFile);
        assertEquals("9.2.0.1.0", prod.version);
        assertEquals("TEST", test.getDisplayName());
        // A line of only two quoted fields gives null instead of a half-filled SID.
        assertNull(OracleAgent.createSID("\"PROD\",\"x\""));

        // sidAgent first tries the host login as the database login, as a SID node does.
        OracleAgent agent = sidAgent("oracle", "oracle");
        // Browse paths name each tree level followed by a colon, here the Datafiles node under
        // PROD.
        srp = agent.getDatafiles("Oracle:PROD:Datafiles:");
        assertEquals(0, srp.statusCode, srp.errorMessage);
        // Index 2 is the third datafile line; size is parsed into a long.
        OracleDatafile df = agent.createDatafileData(srp.dataFromServer[2]);
        assertEquals("/u02/oradata/PROD/users01.dbf", df.getDisplayName());
        assertEquals(102400L, df.size);
        assertEquals("USERS", df.tableSpace);
        assertEquals("ONLINE", df.status);

        srp = agent.getArchiveLogs("Oracle:PROD:Archive Logs:");
        assertEquals(0, srp.statusCode, srp.errorMessage);
        // The dates and the size come back as long values and are compared exactly as they stand
        // in the data.
        OracleArchiveLog log = agent.createArchiveLogData(srp.dataFromServer[1]);
        assertEquals("/u04/arch/PROD/arch_1_102.arc", log.getDisplayName());
        assertEquals(1709532000L, log.fromDate);
        assertEquals(1709553600L, log.untilDate);
        assertEquals(10212L, log.size);
    }

    @Test
    void refusedLogonGivesStatusAndMessageAndDatabaseAccountLetsIn() throws Exception {
        TestSupport.freshState();
        OracleAgent agent = sidAgent("oracle", "oracle");
        // TEST refuses the host login, and the refusal comes back as a nonzero status carrying the
        // server's ORA-01017 text, not as an exception.
        ServerRequestPacket srp = agent.getSIDData("Oracle:TEST:");
        assertNotEquals(0, srp.statusCode);
        assertTrue(srp.errorMessage.contains("ORA-01017"), srp.errorMessage);

        // The agent keeps this account for its later requests, so the same path now succeeds.
        agent.setUsernamePassword("system", "manager");
        srp = agent.getSIDData("Oracle:TEST:");
        assertEquals(0, srp.statusCode, srp.errorMessage);
        // The first data line under a SID is its Tablespaces node.
        assertEquals("Tablespaces", agent.createSIDData(srp.dataFromServer[0]).getDisplayName());
    }

    @Test
    void templateIsSavedListedLoadedSummarisedRunRenamedAndDeleted() throws Exception {
        TestSupport.freshState();
        OracleAgent agent = agent("oracle", "oracle");
        // User values hold the logon; the summary checks below require that none of them shows in
        // a summary line.
        agent.setUserValue("targetdb_login", "system");
        agent.setUserValue("targetdb_passwd", "manager");
        agent.setValue("max_rrate", "200");
        OracleRMANBackupTemplate t = new OracleRMANBackupTemplate();
        t.agent = agent;
        // The selection is a list of key="value" lines, here the SID and the object type.
        t.dataList = new Vector(List.of("oracle_sid=\"PROD\"", "obj_type=\"database\""));
        t.template_name = "nightly";
        t.template_descriptor = "Nightly PROD";
        t.backup_username = "oracle";
        // The summary writes the template's pairs to the file named by t.internal_template_name
        // and answers the lines to show.
        ServerRequestPacket srp = agent.createTemplateSummary(t);
        assertEquals(0, srp.statusCode, srp.errorMessage);
        List<String> summary = List.of(srp.dataFromServer);
        assertTrue(summary.contains("Oracle SID: PROD") && summary.contains("Maximum read rate: 200"), summary.toString());
        assertNoPasswords(summary, agent);
        // A second summary (Back, then Next to the last page) sends the password mangled once.
        assertEquals(0, agent.createTemplateSummary(t).statusCode);
        String pairs = read(Paths.get(t.internal_template_name));
        // Unmangling the stored password with the two template_id values as keys must give back
        // the plain password, which fails if a second summary had mangled it again.
        assertEquals("manager", VMangle.unmangle(pair(pairs, "template_id1"), pair(pairs, "template_id2"),
                pair(pairs, "targetdb_passwd")));
        // The save stores the file that the summary wrote, so it comes after
        // createTemplateSummary.
        assertEquals(0, agent.saveTemplate(t).statusCode);
        // A run from an unsaved template records an empty template name in the job.
        assertProgress(agent.runTemplate(t), "template=\"\"");
        // The list is flattened into one array of name followed by descriptor, two entries per
        // template.
        assertArrayEquals(new String[] {"nightly", "Nightly PROD"}, agent.getTemplateList().dataFromServer);

        // As the template administration does it: a new agent loads the saved template, then
        // summarises and runs it by name.
        OracleAgent admin = agent("oracle", "oracle");
        // loadTemplate fills this new agent's values from the saved file.
        srp = admin.loadTemplate("nightly");
        assertEquals(0, srp.statusCode, srp.errorMessage);
        assertEquals("PROD", admin.getValue("oracle_sid"));
        assertEquals("200", admin.getValue("max_rrate"));
        admin.setValue("source_template_name", "nightly");
        // The password is given again before the summary, as the logon dialog would give it.
        admin.setUserValue("targetdb_passwd", "manager");
        srp = admin.summarizeTemplate("nightly");
        assertEquals(0, srp.statusCode, srp.errorMessage);
        summary = List.of(srp.dataFromServer);
        assertTrue(summary.contains("Template name: nightly") && summary.contains("Oracle SID: PROD"), summary.toString());
        assertNoPasswords(summary, admin);
        // A run by name records that name in the job's template key.
        assertProgress(admin.runTemplate("nightly"), "template=\"nightly\"");

        assertEquals(0, admin.renameTemplate("nightly", "weekly").statusCode);
        assertArrayEquals(new String[] {"weekly", "Nightly PROD"}, admin.listTemplates().dataFromServer);
        assertEquals(0, admin.deleteTemplate("weekly").statusCode);
        assertEquals(0, admin.listTemplates().dataFromServer.length);
        // Deleting a template that is gone fails with the server's message.
        srp = admin.deleteTemplate("weekly");
        assertNotEquals(0, srp.statusCode);
        assertTrue(srp.errorMessage.contains("template weekly does not exist"), srp.errorMessage);
        srp = admin.loadTemplate("weekly");
        assertNotEquals(0, srp.statusCode);
        // A failed load leaves the values of the earlier load in place.
        assertEquals("PROD", admin.getValue("oracle_sid"));
    }

    /**
     * Fails on any line holding the plain password, the password as the agent holds it, or the
     * text passwd.
     */
    private static void assertNoPasswords(List<String> summary, OracleAgent agent) {
        String mangled = agent.getUserValue("targetdb_passwd");
        for (String line : summary) {
            assertFalse(line.contains("manager") || line.contains(mangled) || line.contains("passwd"), line);
        }
    }

    /** The run's progress file, written in the background, records the job on PROD. */
    private static void assertProgress(ServerRequestPacket srp, String template) {
        assertEquals(0, srp.statusCode);
        // The first data line names the progress file that the run writes.
        Path progress = Paths.get(srp.dataFromServer[0]);
        // The job writes in the background, so the test polls until started= appears; read turns a
        // missing file into an empty string.
        TestSupport.waitUntil("the progress file", () -> read(progress).contains("started="));
        String job = read(progress);
        assertTrue(job.contains(template) && job.contains("oracle_sid=\"PROD\""), job);
    }

    private static String pair(String pairs, String key) {
        // The pattern matches a whole line key="value" in multiline mode; for
        // targetdb_passwd="abc" it answers abc, and a missing key fails the test.
        Matcher m = Pattern.compile("(?m)^" + key + "=\"([^\"]*)\"$").matcher(pairs);
        assertTrue(m.find(), key);
        return m.group(1);
    }

    private static String read(Path file) {
        try {
            // Any read error gives an empty string, so pollers treat a missing file as not yet
            // written.
            return Files.readString(file);
        } catch (Exception e) {
            return "";
        }
    }

    private static UIArgumentSupplier host(String user, String password) {
        ServerRequest sr = new ServerRequest(user, password);
        // The supplier has no frame and drops status text; each call answers the same
        // ServerRequest.
        return new UIArgumentSupplier() {
            public ServerRequest getServerRequest() { return sr; }
            public Frame getFrame() { return null; }
            public void showStatus(String status) { }
        };
    }

    /** An agent as the template dialogs make it. */
    private static OracleAgent agent(String user, String password) {
        UIArgumentSupplier host = host(user, password);
        return new OracleAgent(host, new OVConfigurationDialog("localhost", "localhost", host), "", "");
    }

    /** An agent as a SID node makes it, first trying the host login. */
    private static OracleAgent sidAgent(String user, String password) {
        OracleAgent agent = agent(user, password);
        // Setting the host user and password as the database login is the only difference from
        // agent().
        agent.setUsernamePassword(user, password);
        return agent;
    }
}
