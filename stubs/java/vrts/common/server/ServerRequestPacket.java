/*
 * Stand-in for the host's server reply: the exit status, the output lines and the error text of
 * one command run by ServerRequest.
 */
package vrts.common.server;

public class ServerRequestPacket {
    public int statusCode;
    public String[] dataFromServer;
    public String errorMessage;

    public ServerRequestPacket(int statusCode, String[] dataFromServer, String errorMessage) {
        this.statusCode = statusCode;
        this.dataFromServer = dataFromServer;
        this.errorMessage = errorMessage;
    }
}
