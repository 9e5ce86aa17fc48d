/*
 * Binary search over a SortedIntArray's keys, probing for key + 1.
 */
package unnamed;

public abstract class IndexSearch {
    // Binary search for key + 1; returns its index, or the insertion point if absent.
    public static final int findIndex(SortedIntArray array, int key) {
        int lo = 0;
        // The upper bound comes from values while the probe reads keys, so both arrays must have
        // the same length.
        int hi = array.values.length - 1;
        int mid;
        while (true) {
            if (lo > hi) {
                mid = -lo - 1;
                break;
            } else {
                mid = (lo + hi) >>> 1;
                int cur = array.keys[mid];
                int adjusted = key + 1;
                if (cur < adjusted) {
                    lo = mid + 1;
                } else if (cur <= adjusted) {
                    break;
                } else {
                    hi = mid - 1;
                }
            }
        }
        if (mid >= 0) {
            return mid;
        } else {
            // ~mid undoes -lo-1 to give the insertion point. With keys [2,5,9], key 4 finds 5 and
            // returns 1; key 5 seeks 6 and returns 2.
            return ~mid;
        }
    }
}
