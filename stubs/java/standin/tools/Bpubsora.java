/*
 * Stand-in for the backup server's bpubsora tool, which lists a host's Oracle databases: the
 * SIDs, and after a logon a SID's tablespaces, datafiles and archive logs. It reads them from the
 * data file (ORA_STUB_DATA, default stubs/data/oracle.txt; its header describes the format).
 *
 *   bpubsora [-f FILE] (-b|-r) 'PATH'
 *
 * FILE holds four lines: user, mangled password, client key, server key. Rows go to stdout,
 * comma-separated, every field in double quotes; a refusal or an unknown path exits 1 with the
 * reason on stderr, a bad command line exits 2.
 */
package standin.tools;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import vrts.common.server.VMangle;

/**
 * Builds the listing in run: the arguments are parsed, the colon path is split, and the data file
 * is read into SIDs kept in file order. The number of path parts picks the rows: one part lists
 * every SID; two parts list the three categories; three or four parts list the tablespaces, one
 * tablespace's datafiles, all datafiles, or the archive logs. Any path that names a SID must first
 * find that SID and then pass logon, and only after that is the category checked, so an unknown
 * category is refused only once the logon succeeds. A tablespace's size is summed again from its
 * datafiles at each call. readData rejects records before the first sid line, SIDs listed twice,
 * datafiles that name an unknown tablespace, and fields that are empty or hold a comma or quote,
 * which row would copy into the output unescaped. Every refusal is a ToolFailure that main turns
 * into an exit status.
 */
public class Bpubsora {
    static final String TABLESPACES = "Tablespaces";
    static final String DATAFILES = "Datafiles";
    static final String ARCHIVE_LOGS = "Archive Logs";
    static final String LOGON_DENIED = "ORA-01017: invalid username/password; logon denied";
    private static final String SKIP = "";

    public static void main(String[] args) {
        ToolFailure.exit(() -> run(args));
    }

    static List<String> run(String[] args) {
        String logonFile = null;
        String path = null;
        boolean listFlag = false;
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            if (arg.equals("-f")) {
                if (i + 1 >= args.length) {
                    throw usage("-f needs a file");
                }
                logonFile = args[++i];
            } else if (arg.equals("-b") || arg.equals("-r")) {
                // The restore tree (-r) lists the same objects as the backup tree (-b).
                listFlag = true;
            } else if (path == null) {
                path = arg;
            } else {
                throw usage("unexpected argument " + arg);
            }
        }
        if (!listFlag || path == null) {
            throw usage("missing -b or -r, or the path");
        }

        List<String> parts = splitPath(path);
        Map<String, Sid> sids = readData(Settings.dataFile());
        List<String> rows = new ArrayList<>();
        if (parts.size() == 1) {
            for (Sid sid : sids.values()) {
                rows.add(row(sid.name, SKIP, SKIP, sid.home, SKIP, SKIP, sid.initFile, SKIP,
                    sid.version));
            }
            return rows;
        }
        Sid sid = sids.get(parts.get(1));
        if (sid == null) {
            throw unknownPath(path);
        }
        logon(sid, logonFile);
        if (parts.size() == 2) {
            rows.add(row(TABLESPACES, "10110004", SKIP));
            rows.add(row(DATAFILES, "10110003", SKIP));
            rows.add(row(ARCHIVE_LOGS, "10110005", SKIP));
            return rows;
        }
        String category = parts.get(2);
        if (category.equals(TABLESPACES) && parts.size() == 3) {
            for (Tablespace ts : sid.tablespaces.values()) {
                rows.add(row(ts.name, SKIP, SKIP, String.valueOf(ts.size(sid)), ts.status));
            }
        } else if (category.equals(TABLESPACES) && parts.size() == 4) {
            Tablespace ts = sid.tablespaces.get(parts.get(3));
            if (ts == null) {
                throw unknownPath(path);
            }
            for (Datafile df : sid.datafiles) {
                if (df.tablespace.equals(ts.name)) {
                    rows.add(row(df.path, SKIP, SKIP, String.valueOf(df.size), df.status));
                }
            }
        } else if (category.equals(DATAFILES) && parts.size() == 3) {
            for (Datafile df : sid.datafiles) {
                rows.add(row(df.path, SKIP, SKIP, String.valueOf(df.size), df.tablespace,
                    df.status));
            }
        } else if (category.equals(ARCHIVE_LOGS) && parts.size() == 3) {
            for (ArchiveLog log : sid.logs) {
                rows.add(row(log.name, SKIP, SKIP, String.valueOf(log.from),
                    String.valueOf(log.until), String.valueOf(log.size)));
            }
        } else {
            throw unknownPath(path);
        }
        return rows;
    }

    /** "Oracle:SID:Tablespaces:" gives [Oracle, SID, Tablespaces]; the first must be Oracle. */
    private static List<String> splitPath(String path) {
        String p = path.endsWith(":") ? path.substring(0, path.length() - 1) : path;
        List<String> parts = new ArrayList<>(List.of(p.split(":", -1)));
        if (!parts.get(0).equals("Oracle") || parts.contains("")) {
            throw unknownPath(path);
        }
        return parts;
    }

    /**
     * Lets the FILE's user in when the SID names it as an OS-authenticated user, or as a
     * database account whose password matches. Without FILE no user is known: refused.
     */
    private static void logon(Sid sid, String logonFile) {
        if (logonFile == null) {
            throw new ToolFailure(1, LOGON_DENIED);
        }
        List<String> lines;
        try {
            lines = Files.readAllLines(Paths.get(logonFile), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new ToolFailure(1, "cannot read logon file " + logonFile + ": " + e.getMessage());
        }
        String user = line(lines, 0).trim();
        String password;
        try {
            password = VMangle.unmangle(line(lines, 2), line(lines, 3), line(lines, 1));
        } catch (RuntimeException e) {
            throw new ToolFailure(1, LOGON_DENIED);
        }
        if (user.isEmpty()) {
            throw new ToolFailure(1, LOGON_DENIED);
        }
        if (sid.osUsers.contains(user)) {
            return;
        }
        for (Map.Entry<String, String> account : sid.accounts.entrySet()) {
            if (account.getKey().equalsIgnoreCase(user) && account.getValue().equals(password)) {
                return;
            }
        }
        throw new ToolFailure(1, LOGON_DENIED);
    }

    private static String line(List<String> lines, int index) {
        return index < lines.size() ? lines.get(index) : "";
    }

    private static String row(String... fields) {
        StringBuilder sb = new StringBuilder();
        for (String field : fields) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append('"').append(field).append('"');
        }
        return sb.toString();
    }

    private static ToolFailure unknownPath(String path) {
        return new ToolFailure(1, "unknown path " + path);
    }

    private static ToolFailure usage(String reason) {
        return new ToolFailure(2, reason + "\nusage: bpubsora [-f FILE] (-b|-r) PATH");
    }

    // The data file

    static final class Sid {
        String name;
        String home;
        String initFile;
        String version;
        List<String> osUsers = new ArrayList<>();
        Map<String, String> accounts = new LinkedHashMap<>();
        Map<String, Tablespace> tablespaces = new LinkedHashMap<>();
        List<Datafile> datafiles = new ArrayList<>();
        List<ArchiveLog> logs = new ArrayList<>();
    }

    static final class Tablespace {
        String name;
        String status;

        long size(Sid sid) {
            long total = 0;
            for (Datafile df : sid.datafiles) {
                if (df.tablespace.equals(name)) {
                    total += df.size;
                }
            }
            return total;
        }
    }

    static final class Datafile {
        String path;
        String tablespace;
        long size;
        String status;
    }

    static final class ArchiveLog {
        String name;
        long from;
        long until;
        long size;
    }

    static Map<String, Sid> readData(Path file) {
        List<String> lines;
        try {
            lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new ToolFailure(1, "cannot read data file " + file + ": " + e.getMessage());
        }
        Map<String, Sid> sids = new LinkedHashMap<>();
        Sid sid = null;
        for (int n = 0; n < lines.size(); n++) {
            String line = lines.get(n).trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String where = file + " line " + (n + 1);
            String[] f = line.split("\\|", -1);
            for (int i = 0; i < f.length; i++) {
                f[i] = f[i].trim();
                if (f[i].isEmpty() || f[i].contains(",") || f[i].contains("\"")) {
                    throw new ToolFailure(1, where
                        + ": an empty field, or a comma or quote in one");
                }
            }
            String kind = f[0];
            boolean named = kind.equals("sid") || kind.equals("tablespace");
            if (named && f.length > 1 && f[1].contains(":")) {
                throw new ToolFailure(1, where + ": a colon in a SID or tablespace name");
            }
            if (!kind.equals("sid") && sid == null) {
                throw new ToolFailure(1, where + ": " + kind + " before the first sid line");
            }
            try {
                if (kind.equals("sid") && f.length == 5) {
                    sid = new Sid();
                    sid.name = f[1];
                    sid.home = f[2];
                    sid.initFile = f[3];
                    sid.version = f[4];
                    if (sids.put(sid.name, sid) != null) {
                        throw new ToolFailure(1, where + ": SID " + sid.name + " listed twice");
                    }
                } else if (kind.equals("os_user") && f.length == 2) {
                    sid.osUsers.add(f[1]);
                } else if (kind.equals("db_user") && f.length == 3) {
                    sid.accounts.put(f[1], f[2]);
                } else if (kind.equals("tablespace") && f.length == 3) {
                    Tablespace ts = new Tablespace();
                    ts.name = f[1];
                    ts.status = f[2];
                    sid.tablespaces.put(ts.name, ts);
                } else if (kind.equals("datafile") && f.length == 5) {
                    Datafile df = new Datafile();
                    df.path = f[1];
                    df.tablespace = f[2];
                    df.size = Long.parseLong(f[3]);
                    df.status = f[4];
                    sid.datafiles.add(df);
                } else if (kind.equals("archive_log") && f.length == 5) {
                    ArchiveLog log = new ArchiveLog();
                    log.name = f[1];
                    log.from = Long.parseLong(f[2]);
                    log.until = Long.parseLong(f[3]);
                    log.size = Long.parseLong(f[4]);
                    sid.logs.add(log);
                } else {
                    throw new ToolFailure(1, where + ": unknown record or wrong field count");
                }
            } catch (NumberFormatException e) {
                throw new ToolFailure(1, where + ": not a number: " + e.getMessage());
            }
        }
        for (Sid s : sids.values()) {
            for (Datafile df : s.datafiles) {
                if (!s.tablespaces.containsKey(df.tablespace)) {
                    throw new ToolFailure(1, file + ": datafile " + df.path + " of SID " + s.name
                        + " names unknown tablespace " + df.tablespace);
                }
            }
        }
        return sids;
    }
}
