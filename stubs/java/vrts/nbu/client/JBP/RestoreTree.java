/*
 * Stand-in for the host's browse panel of the Restore tab; nodes browse for restore in it.
 */
package vrts.nbu.client.JBP;

import java.awt.Frame;

public class RestoreTree extends BaseTree {
    public RestoreTree(Frame frame, OVConfigurationDialog ovcd) {
        super(frame, ovcd);
    }
}
