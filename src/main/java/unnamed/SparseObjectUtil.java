/*
 * Looks up a value in an int-keyed sparse map by binary search over its first size keys, treating
 * TOMBSTONE entries as deleted; the keys must stay sorted for the search to work.
 */
package unnamed;

public abstract class SparseObjectUtil {
    public static final Object TOMBSTONE = new Object();

    public static final Object get(IntObjectMap collection, int key) {
        collection.getClass();
        int[] keys = collection.keys;
        int index = BinarySearchUtil.search(collection.size, key, keys);
        // Absent keys and tombstoned ones both give null.
        if (index >= 0) {
            Object val = collection.values[index];
            if (val != TOMBSTONE) {
                return val;
            }
        }
        return null;
    }
}
