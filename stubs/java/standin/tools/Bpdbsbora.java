/*
 * Stand-in for the backup server's bpdbsbora tool, which keeps, summarises and runs RMAN
 * templates. Saved templates are files in the ORA_STUB_TEMPLATES folder (default
 * <java.io.tmpdir>/ora-stub-templates), one per template; the default template is
 * stubs/data/default_template.txt (or ORA_STUB_DEFAULT_TEMPLATE).
 *
 *   bpdbsbora -genpfile
 *   bpdbsbora (-backup|-restore) -l [-t NAME] -S srv -C cli -U user
 *   bpdbsbora -z -S srv -C cli -U user
 *   bpdbsbora [(-backup|-restore)] -m [-t NAME] -i FILE -S srv -C cli [-U user]
 *   bpdbsbora (-backup|-restore) -s NAME [-d DESC] [-t SRC] -i FILE -S srv -C cli -U USER
 *   bpdbsbora (-backup|-restore) -R [-t NAME] -i FILE -S srv -C cli -U user -L PFILE
 *   bpdbsbora -rm NAME -S srv -C cli -U user
 *   bpdbsbora -mv OLD NEW -S srv -C cli -U user
 *
 * Flags come in any order; -S and -C are accepted and ignored. A refusal exits 1 with the reason
 * on stderr, a bad command line exits 2. Starting RMAN is not rebuilt: -R only records the job in
 * PFILE.
 */
package standin.tools;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Bpdbsbora {
    /** The keys naming the objects a template works on. */
    static final List<String> OBJECT_KEYS = List.of("oracle_sid", "oracle_home", "oracle_version",
        "obj_type", "tablespace", "datafile");
    /**
     * The logon and archived log keys. The wizard's pages clear them when their option is off, so
     * an input that names its own objects drops the source template's along with its objects.
     */
    static final List<String> LOGON_AND_LOG_KEYS = List.of("OS_authenticated", "targetdb_login",
        "targetdb_passwd", "targetdb_tnsname", "recovery_login", "recovery_passwd",
        "recovery_tnsname", "backup_archlogs", "range_from", "range_until", "auto_archdelete");
    /** Session values that a saved template does not keep and no summary or job shows. */
    static final List<String> SESSION_KEYS = List.of("template_id1", "template_id2",
        "source_template_name", "ota_run");
    /** Backup settings a restore summary leaves out. */
    static final List<String> BACKUP_ONLY_KEYS = List.of("bfs_format", "offline_before_backup",
        "online_after_backup", "bk_method", "rman_defaults", "max_rrate", "max_bfssize",
        "max_openfiles", "max_filesperset", "max_bksetsz", "max_archbksetsz", "pc_streams",
        "pc_filesystems");
    private static final String SUFFIX = ".tpl";
    private static final String VALUES_MARK = "--";

    public static void main(String[] args) {
        ToolFailure.exit(() -> new Bpdbsbora(args).run());
    }

    private String command;
    private String type;
    private String name;
    private String newName;
    private String description;
    private String source;
    private String inputFile;
    private String progressFile;
    private String user = "";

    Bpdbsbora(String[] args) {
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            switch (arg) {
                case "-backup":
                case "-restore":
                    type = arg.substring(1);
                    break;
                case "-genpfile":
                case "-l":
                case "-z":
                case "-m":
                case "-R":
                    setCommand(arg);
                    break;
                case "-s":
                case "-rm":
                    setCommand(arg);
                    name = value(args, ++i, arg);
                    break;
                case "-mv":
                    setCommand(arg);
                    name = value(args, ++i, arg);
                    newName = value(args, ++i, arg);
                    break;
                case "-d":
                    description = value(args, ++i, arg);
                    break;
                case "-t":
                    source = value(args, ++i, arg);
                    break;
                case "-i":
                    inputFile = value(args, ++i, arg);
                    break;
                case "-L":
                    progressFile = value(args, ++i, arg);
                    break;
                case "-S":
                case "-C":
                case "-U":
                    // The client may leave these values out (an empty server or user name).
                    String v = i + 1 < args.length && !isFlag(args[i + 1]) ? args[++i] : "";
                    if (arg.equals("-U")) {
                        user = v;
                    }
                    break;
                default:
                    throw usage("unknown argument " + arg);
            }
        }
        if (command == null) {
            throw usage("no command given");
        }
    }

    private static boolean isFlag(String arg) {
        return List.of("-backup", "-restore", "-genpfile", "-l", "-z", "-m", "-R", "-s", "-rm",
            "-mv", "-d", "-t", "-i", "-L", "-S", "-C", "-U").contains(arg);
    }

    private void setCommand(String arg) {
        if (command != null) {
            throw usage("both " + command + " and " + arg + " given");
        }
        command = arg;
    }

    private static String value(String[] args, int i, String flag) {
        if (i >= args.length) {
            throw usage(flag + " needs a value");
        }
        return args[i];
    }

    private static ToolFailure usage(String reason) {
        return new ToolFailure(2, reason + "\nusage: bpdbsbora -genpfile | -l | -z | -m | -s NAME"
            + " | -R | -rm NAME | -mv OLD NEW, with -backup|-restore -t NAME -d DESC -i FILE"
            + " -L PFILE -S SERVER -C CLIENT -U USER");
    }

    List<String> run() {
        switch (command) {
            case "-genpfile":
                return genpfile();
            case "-l":
                return load(source).values.lines();
            case "-z":
                return list();
            case "-m":
                return summary();
            case "-s":
                return save();
            case "-R":
                return runJob();
            case "-rm":
                return remove();
            default:
                return rename();
        }
    }

    // Commands

    private List<String> genpfile() {
        Path dir = Settings.templatesDir().resolve("progress");
        try {
            Files.createDirectories(dir);
            Path file = Files.createTempFile(dir, "job", ".log");
            return List.of(file.toAbsolutePath().toString());
        } catch (IOException e) {
            throw new ToolFailure(1, "cannot create a progress file in " + dir + ": "
                + e.getMessage());
        }
    }

    private List<String> list() {
        Map<String, Template> byName = new TreeMap<>();
        try (DirectoryStream<Path> files =
                 Files.newDirectoryStream(Settings.templatesDir(), "*" + SUFFIX)) {
            for (Path file : files) {
                Template t = Template.read(file);
                byName.put(t.name, t);
            }
        } catch (IOException e) {
            throw new ToolFailure(1, "cannot list templates: " + e.getMessage());
        }
        List<String> lines = new ArrayList<>();
        for (Template t : byName.values()) {
            lines.add(t.name);
            lines.add(t.description);
        }
        return lines;
    }

    private List<String> summary() {
        Template template = load(source);
        Pairs values = jobValues(template);
        List<String> lines = new ArrayList<>();
        String jobType = jobType(template, values);
        lines.add("Template type: " + capitalize(jobType));
        lines.add("Template name: " + (source == null ? "(default template)" : source));
        for (String key : jobKeys(values)) {
            if (jobType.equals("restore") && BACKUP_ONLY_KEYS.contains(key)) {
                continue;
            }
            for (String value : values.all(key)) {
                if (!value.isEmpty()) {
                    lines.add(Summary.label(key) + ": " + Summary.shown(key, value));
                }
            }
        }
        return lines;
    }

    private List<String> save() {
        if (name.trim().isEmpty()) {
            throw new ToolFailure(1, "no template name given");
        }
        Template template = load(source);
        Pairs values = jobValues(template);
        Template saved = new Template();
        saved.name = name;
        saved.description = description == null ? "" : description;
        saved.type = jobType(null, values);
        saved.user = user;
        saved.values = new Pairs();
        for (String key : values.keys()) {
            if (!hidden(key)) {
                for (String value : values.all(key)) {
                    saved.values.add(key, value);
                }
            }
        }
        saved.write(templateFile(name));
        return List.of();
    }

    private List<String> runJob() {
        Template template = load(source);
        Pairs values = jobValues(template);
        Pairs job = new Pairs();
        job.add("job_type", jobType(template, values));
        job.add("template", source == null ? "" : source);
        for (String key : jobKeys(values)) {
            for (String value : values.all(key)) {
                job.add(key, value);
            }
        }
        job.add("user", user);
        long now = System.currentTimeMillis();
        job.add("time", String.valueOf(now / 1000));
        job.add("started", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)));
        if (progressFile == null) {
            return job.lines();
        }
        try {
            Files.write(Paths.get(progressFile), job.lines(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new ToolFailure(1, "cannot write progress file " + progressFile + ": "
                + e.getMessage());
        }
        return List.of();
    }

    private List<String> remove() {
        Path file = existing(name);
        try {
            Files.delete(file);
        } catch (IOException e) {
            throw new ToolFailure(1, "cannot delete template " + name + ": " + e.getMessage());
        }
        return List.of();
    }

    private List<String> rename() {
        Path file = existing(name);
        if (newName.trim().isEmpty()) {
            throw new ToolFailure(1, "no new template name given");
        }
        Path target = templateFile(newName);
        if (Files.exists(target)) {
            throw new ToolFailure(1, "template " + newName + " already exists");
        }
        Template t = Template.read(file);
        t.name = newName;
        t.write(target);
        try {
            Files.delete(file);
        } catch (IOException e) {
            throw new ToolFailure(1, "cannot remove old template " + name + ": " + e.getMessage());
        }
        return List.of();
    }

    // Helpers

    /** The named saved template, or the default template when name is null. */
    private static Template load(String name) {
        if (name == null) {
            Template t = new Template();
            t.name = "";
            t.description = "";
            t.type = "";
            t.user = "";
            t.values = Pairs.read(Settings.defaultTemplate());
            return t;
        }
        return Template.read(existing(name));
    }

    private static Path existing(String name) {
        Path file = templateFile(name);
        if (!Files.isRegularFile(file)) {
            throw new ToolFailure(1, "template " + name + " does not exist");
        }
        return file;
    }

    /** The template's file: its name URL-encoded, so any name makes one plain file name. */
    static Path templateFile(String name) {
        try {
            return Settings.templatesDir().resolve(URLEncoder.encode(name, "UTF-8") + SUFFIX);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The source template's values with the input laid over them. */
    private Pairs jobValues(Template template) {
        List<String> replaced = new ArrayList<>(OBJECT_KEYS);
        replaced.addAll(LOGON_AND_LOG_KEYS);
        return template.values.overlay(input(), OBJECT_KEYS, replaced);
    }

    /** The keys a summary or a job shows: the objects first, then the rest; no hidden ones. */
    private static Set<String> jobKeys(Pairs values) {
        Set<String> keys = new LinkedHashSet<>(OBJECT_KEYS);
        keys.retainAll(values.keys());
        keys.addAll(values.keys());
        keys.removeIf(key -> hidden(key) || key.equals("job_type"));
        return keys;
    }

    private Pairs input() {
        if (inputFile == null) {
            return new Pairs();
        }
        Path file = Paths.get(inputFile);
        if (!Files.isRegularFile(file)) {
            throw new ToolFailure(1, "input file " + inputFile + " does not exist");
        }
        return Pairs.read(file);
    }

    /**
     * The job's type: the saved template's own type when one is named (the client sends -backup
     * when it runs or loads any saved template, and no flag when it summarises one), else
     * -backup or -restore, else job_type (1 backup, 2 restore). Pass null when saving: a saved
     * template takes the type the wizard gives it.
     */
    private String jobType(Template template, Pairs values) {
        if (template != null && !template.type.isEmpty()) {
            return template.type;
        }
        if (type != null) {
            return type;
        }
        return values.first("job_type").equals("2") ? "restore" : "backup";
    }

    /** Keys never shown or kept: passwords and the session keys. */
    private static boolean hidden(String key) {
        String k = key.toLowerCase();
        return k.contains("passwd") || k.contains("password") || SESSION_KEYS.contains(key);
    }

    private static String capitalize(String s) {
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /**
     * A saved template's file: name, description, type and user as key="value" lines, then a
     * line "--", then the template's own key="value" pairs.
     */
    static final class Template {
        String name;
        String description;
        String type;
        String user;
        Pairs values;

        static Template read(Path file) {
            List<String> lines;
            try {
                lines = Files.readAllLines(file, StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new ToolFailure(1, "cannot read template " + file + ": " + e.getMessage());
            }
            Pairs head = new Pairs();
            Template t = new Template();
            t.values = new Pairs();
            boolean inValues = false;
            for (String line : lines) {
                if (!inValues && line.trim().equals(VALUES_MARK)) {
                    inValues = true;
                } else if (inValues) {
                    t.values.addLine(line);
                } else {
                    head.addLine(line);
                }
            }
            t.name = head.has("name") ? head.first("name") : nameOf(file);
            t.description = head.first("description");
            t.type = head.first("type");
            t.user = head.first("user");
            return t;
        }

        private static String nameOf(Path file) {
            String f = file.getFileName().toString();
            try {
                return URLDecoder.decode(f.substring(0, f.length() - SUFFIX.length()), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        void write(Path file) {
            List<String> lines = new ArrayList<>();
            lines.add("# RMAN template saved by the bpdbsbora stand-in");
            lines.add("name=\"" + oneLine(name) + "\"");
            lines.add("description=\"" + oneLine(description) + "\"");
            lines.add("type=\"" + type + "\"");
            lines.add("user=\"" + oneLine(user) + "\"");
            lines.add("saved=\"" + System.currentTimeMillis() / 1000 + "\"");
            lines.add(VALUES_MARK);
            for (String line : values.lines()) {
                lines.add(oneLine(line));
            }
            try {
                Path temp = Files.createTempFile(file.getParent(), "saving", ".tmp");
                Files.write(temp, lines, StandardCharsets.UTF_8);
                Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE);
            } catch (IOException e) {
                throw new ToolFailure(1, "cannot save template " + name + ": " + e.getMessage());
            }
        }

        private static String oneLine(String s) {
            return s.replace('\r', ' ').replace('\n', ' ');
        }
    }

    /** Readable labels and values for the summary lines. */
    static final class Summary {
        private static final Map<String, String> LABELS = new LinkedHashMap<>();

        static {
            String[] pairs = {
                "oracle_sid", "Oracle SID",
                "oracle_home", "Oracle home",
                "oracle_version", "Oracle version",
                "obj_type", "Objects",
                "tablespace", "Tablespace",
                "datafile", "Datafile",
                "bk_method", "Backup method",
                "classname", "Policy",
                "schedule", "Schedule",
                "server", "Server",
                "client", "Client",
                "bfs_format", "Backup file name format",
                "bk_set_id", "Backup set identifier",
                "offline_before_backup", "Shut down the database before the backup",
                "online_after_backup", "Start up the database after the backup",
                "ora_pfile", "Initialization parameter file",
                "rman_defaults", "Use RMAN default limits",
                "max_rrate", "Maximum read rate",
                "max_bfssize", "Maximum backup piece size",
                "max_openfiles", "Maximum open files",
                "max_filesperset", "Maximum files per backup set",
                "max_bksetsz", "Maximum backup set size",
                "max_archbksetsz", "Maximum archived log backup set size",
                "num_channels", "Parallel streams",
                "pc_streams", "Streams per file system",
                "pc_filesystems", "Parallel file systems",
                "oper_sys_login", "Operating system user",
                "OS_authenticated", "Database logon",
                "targetdb_login", "Database user",
                "targetdb_tnsname", "Database service name",
                "recovery_login", "Recovery catalog user",
                "recovery_tnsname", "Recovery catalog service name",
                "backup_archlogs", "Archived logs",
                "range_from", "Archived logs from",
                "range_until", "Archived logs until",
                "auto_archdelete", "Delete archived logs after the backup",
                "restore", "Restore",
                "recover", "Recover",
                "restore_datetime", "Restore up to",
                "recover_datetime", "Recover up to",
            };
            for (int i = 0; i < pairs.length; i += 2) {
                LABELS.put(pairs[i], pairs[i + 1]);
            }
        }

        static String label(String key) {
            String label = LABELS.get(key);
            return label == null ? key : label;
        }

        static String shown(String key, String value) {
            switch (key) {
                case "bk_method":
                    return value.equals("103") ? "Normal"
                        : value.equals("104") ? "Proxy, block level incremental"
                        : value.equals("105") ? "Proxy, off-host" : value;
                case "OS_authenticated":
                    return value.equals("1") ? "OS authentication" : "Database account";
                case "backup_archlogs":
                    return value.equals("101") ? "All" : value.equals("102") ? "Range" : value;
                case "offline_before_backup":
                case "online_after_backup":
                case "rman_defaults":
                case "auto_archdelete":
                case "restore":
                case "recover":
                    return value.equals("1") ? "Yes" : value.equals("0") ? "No" : value;
                case "range_from":
                case "range_until":
                case "restore_datetime":
                case "recover_datetime":
                    try {
                        long seconds = Long.parseLong(value);
                        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            .format(new Date(seconds * 1000));
                    } catch (NumberFormatException e) {
                        return value;
                    }
                default:
                    return value;
            }
        }
    }
}
