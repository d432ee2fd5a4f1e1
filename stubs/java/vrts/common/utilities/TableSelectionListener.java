/*
 * Stand-in for the host's listener of a CommonTable's row selection.
 */
package vrts.common.utilities;

public interface TableSelectionListener {
    void selectionChanged();
}
