/*
 * Stand-in for the host's supplier of the browse window's parts to its tree nodes.
 */
package vrts.nbu.client.JBP;

import java.awt.Frame;

import vrts.common.utilities.SwingTree;

public interface BRTreeNodeArgSupplier {
    OVConfigurationDialog getOVConfigurationDialog();

    BaseTree getTreePanel();

    SwingTree getTree();

    BaseTable getTable();

    Frame getGuiFrame();
}
