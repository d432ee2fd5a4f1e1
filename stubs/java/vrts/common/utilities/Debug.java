/*
 * Stand-in for the host's debug log stream.
 */
package vrts.common.utilities;

import java.io.PrintStream;

public class Debug {
    public static PrintStream out = System.err;
}
