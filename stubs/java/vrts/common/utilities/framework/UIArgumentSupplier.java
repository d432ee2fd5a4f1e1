/*
 * Stand-in for the host framework's supplier of the frame, the server connection and the status
 * line to a plug-in.
 */
package vrts.common.utilities.framework;

import java.awt.Frame;

import vrts.common.server.ServerRequest;

public interface UIArgumentSupplier {
    ServerRequest getServerRequest();

    Frame getFrame();

    void showStatus(String status);
}
