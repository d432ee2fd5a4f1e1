/*
 * Stand-in for the host's server failure: a command that could not be run at all.
 */
package vrts.common.server;

public class ServerException extends Exception {
    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
