/*
 * Stand-in for the host's configuration of the session: the server and client names, the
 * UIArgumentSupplier, and a background connection to the server that can be made afresh.
 */
package vrts.nbu.client.JBP;

import vrts.common.server.ServerRequest;
import vrts.common.utilities.framework.UIArgumentSupplier;

public class OVConfigurationDialog {
    private final String serverName;
    private final String clientName;
    private final UIArgumentSupplier uiArgumentSupplier;
    private ServerRequest backgroundServer;

    public OVConfigurationDialog(String serverName, String clientName, UIArgumentSupplier uiArgumentSupplier) {
        this.serverName = serverName;
        this.clientName = clientName;
        this.uiArgumentSupplier = uiArgumentSupplier;
        connectToBackgroundServer();
    }

    public String getServerName() { return serverName; }
    public String getClient() { return clientName; }
    public UIArgumentSupplier getUIArgumentSupplier() { return uiArgumentSupplier; }
    public ServerRequest getBackgroundServer() { return backgroundServer; }

    public void connectToBackgroundServer() {
        ServerRequest sr = uiArgumentSupplier.getServerRequest();
        backgroundServer = new ServerRequest(sr.getUser(), sr.getPassword());
    }
}
