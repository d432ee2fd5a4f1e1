/*
 * Stand-in for the host's unsaved-changes dialog; the plug-in only declares a field of it.
 */
package vrts.common.utilities;

public class ChangesExistDialog {
}
