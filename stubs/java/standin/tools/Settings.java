/*
 * Stand-in for the backup server's configuration, shared by the stand-ins for its bpubsora and
 * bpdbsbora tools: where the database data file, the default template and the saved templates
 * are. Environment variables ORA_STUB_DATA, ORA_STUB_DEFAULT_TEMPLATE and ORA_STUB_TEMPLATES
 * override the defaults (stubs/data/oracle.txt, stubs/data/default_template.txt and
 * <java.io.tmpdir>/ora-stub-templates).
 */
package standin.tools;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

final class Settings {
    private Settings() {
    }

    /** The database data file that bpubsora reads. */
    static Path dataFile() {
        return fromEnv("ORA_STUB_DATA", dataDir().resolve("oracle.txt"));
    }

    /** The template used when no template name is given. */
    static Path defaultTemplate() {
        return fromEnv("ORA_STUB_DEFAULT_TEMPLATE", dataDir().resolve("default_template.txt"));
    }

    /** The folder holding the saved templates, created when missing. */
    static Path templatesDir() {
        Path dir = fromEnv("ORA_STUB_TEMPLATES",
            Paths.get(System.getProperty("java.io.tmpdir"), "ora-stub-templates"));
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new ToolFailure(1, "cannot create template folder " + dir + ": "
                + e.getMessage());
        }
        return dir;
    }

    private static Path fromEnv(String name, Path fallback) {
        String value = System.getenv(name);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        return Paths.get(value).toAbsolutePath();
    }

    /**
     * stubs/data: from the standin.data.dir property that the launchers pass, else found from
     * the classes folder (target/classes, two levels below the project root).
     */
    private static Path dataDir() {
        String dir = System.getProperty("standin.data.dir");
        if (dir != null && !dir.isEmpty()) {
            return Paths.get(dir).toAbsolutePath().normalize();
        }
        try {
            Path classes = Paths.get(Settings.class.getProtectionDomain().getCodeSource()
                .getLocation().toURI());
            return classes.getParent().getParent().resolve("stubs").resolve("data");
        } catch (Exception e) {
            return Paths.get("stubs", "data").toAbsolutePath();
        }
    }
}
