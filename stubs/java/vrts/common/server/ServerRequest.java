/*
 * Stand-in for the host's connection to the backup server. This machine is the server: commands
 * run with /bin/sh -c, files are written to the temporary folder, and the server tools are those
 * in the folder that the setting nb.bin names (default stubs/bin/). The settings ora.stub.data and
 * ora.stub.templates, when set, reach the tools as ORA_STUB_DATA and ORA_STUB_TEMPLATES.
 */
package vrts.common.server;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * Each instance draws two random hex keys when it is built, and callers can read them beside the
 * user and password. execCommand closes the child's input and drains stderr on another thread
 * while it reads stdout, so that neither pipe fills up and stalls the child, then waits for the
 * exit status. execInBackground sends all output to /dev/null and reports status 0 without waiting
 * for the command. writeFile writes the lines to a new temporary file and returns its path as the
 * only output line.
 */
public class ServerRequest {
    private static final SecureRandom RANDOM = new SecureRandom();
    private final String user;
    private final String password;
    private final String clientRandomKey = randomKey();
    private final String serverRandomKey = randomKey();

    public ServerRequest(String user, String password) {
        this.user = user;
        this.password = password;
    }

    private static String randomKey() {
        return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
    }

    public String getUser() { return user; }
    public String getPassword() { return password; }
    public String getClientRandomKey() { return clientRandomKey; }
    public String getServerRandomKey() { return serverRandomKey; }

    public String getNBBinPath() {
        String path = new File(System.getProperty("nb.bin", "stubs/bin")).getAbsolutePath();
        return path.endsWith("/") ? path : path + "/";
    }

    private Process start(String cmd) throws IOException {
        ProcessBuilder pb = new ProcessBuilder("/bin/sh", "-c", cmd);
        Map<String, String> env = pb.environment();
        copySetting(env, "ora.stub.data", "ORA_STUB_DATA");
        copySetting(env, "ora.stub.templates", "ORA_STUB_TEMPLATES");
        return pb.start();
    }

    private static void copySetting(Map<String, String> env, String property, String variable) {
        String value = System.getProperty(property);
        if (value != null) {
            env.put(variable, value);
        }
    }

    private static String[] lines(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        if (text.endsWith("\n")) {
            text = text.substring(0, text.length() - 1);
        }
        return text.isEmpty() ? new String[0] : text.split("\r?\n", -1);
    }

    public ServerRequestPacket execCommand(String cmd, boolean wait) throws ServerException {
        try {
            Process p = start(cmd);
            p.getOutputStream().close();
            CompletableFuture<String[]> err = CompletableFuture.supplyAsync(() -> {
                try {
                    return lines(p.getErrorStream());
                } catch (IOException e) {
                    return new String[0];
                }
            });
            String[] out = lines(p.getInputStream());
            int status = p.waitFor();
            return new ServerRequestPacket(status, out, String.join("\n", err.join()));
        } catch (IOException | InterruptedException e) {
            throw new ServerException(cmd, e);
        }
    }

    public ServerRequestPacket execInBackground(String cmd) throws ServerException {
        try {
            Process p = start(cmd + " >/dev/null 2>&1");
            p.getOutputStream().close();
            return new ServerRequestPacket(0, new String[0], "");
        } catch (IOException e) {
            throw new ServerException(cmd, e);
        }
    }

    public ServerRequestPacket writeFile(String[] lines) throws ServerException {
        try {
            File f = File.createTempFile("dbext", ".txt");
            Files.write(f.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
            return new ServerRequestPacket(0, new String[] { f.getAbsolutePath() }, "");
        } catch (IOException e) {
            throw new ServerException("writeFile", e);
        }
    }

    public ServerRequestPacket getFileAttr(String path) throws ServerException {
        boolean exists = new File(path).exists();
        return new ServerRequestPacket(exists ? 0 : 1, new String[0], exists ? "" : path + ": no such file");
    }
}
