/*
 * Stand-in for the host's handle of a table row; the plug-in only passes it through.
 */
package vrts.common.utilities;

public class RowHandle {
}
