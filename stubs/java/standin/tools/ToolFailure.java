/*
 * Stand-in for the backup server's tool errors, shared by the bpubsora and bpdbsbora stand-ins:
 * a failure carries the exit status and the reason printed on stderr.
 */
package standin.tools;

final class ToolFailure extends RuntimeException {
    private static final long serialVersionUID = 1L;

    final int status;

    ToolFailure(int status, String reason) {
        super(reason);
        this.status = status;
    }
}
