/*
 * Stand-in for the host's sorted insert into a Vector.
 */
package vrts.common.utilities;

import java.util.Vector;

public class VectorSorter {
    /**
     * Inserts o in the order of getKey(), ascending or descending; with allowDuplicates false an
     * element whose key equals o's is not added again.
     */
    public static void addSortedElementByKey(Vector v, SelectableTableObject o, boolean ascending, boolean allowDuplicates) {
        int i = 0;
        while (i < v.size()) {
            int c = o.getKey().compareTo(((SelectableTableObject) v.elementAt(i)).getKey());
            if (c == 0 && !allowDuplicates) {
                return;
            }
            if (ascending ? c < 0 : c > 0) {
                break;
            }
            i++;
        }
        v.insertElementAt(o, i);
    }
}
