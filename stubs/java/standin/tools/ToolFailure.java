/*
 * Stand-in for the backup server's tool errors, shared by the bpubsora and bpdbsbora stand-ins:
 * a failure carries the exit status and the reason printed on stderr.
 */
package standin.tools;

import java.util.List;
import java.util.function.Supplier;

final class ToolFailure extends RuntimeException {
    private static final long serialVersionUID = 1L;

    final int status;

    ToolFailure(int status, String reason) {
        super(reason);
        this.status = status;
    }

    /** Runs a tool: its lines go to stdout and status 0, a failure's reason to stderr with its status. */
    static void exit(Supplier<List<String>> tool) {
        try {
            StringBuilder out = new StringBuilder();
            for (String line : tool.get()) {
                out.append(line).append('\n');
            }
            System.out.print(out);
            System.out.flush();
            System.exit(0);
        } catch (ToolFailure f) {
            System.err.println(f.getMessage());
            System.exit(f.status);
        }
    }
}
