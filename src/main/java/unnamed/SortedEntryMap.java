/*
 * Looks up metadata values by string key in the flat keyValues array, where each key at an even
 * index is followed by its MetadataEntry. EMPTY is a shared instance with no entries and natural
 * ordering.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;

public final class SortedEntryMap extends KeyValueArrayMap implements EntryValueSource {
    public static final SortedEntryMap EMPTY;

    static {
        Object[] entries = new ArrayList<>().toArray();
        EMPTY = new SortedEntryMap(Comparator.naturalOrder(), entries);
    }

    @Override
    public final String getEntryValue(String str) {
        int i;
        MetadataEntry entry = null;
        if (str != null) {
            i = 0;
            // Scans in steps of two and the first equal key wins; a null key or no match returns
            // null. For entries a, e1, b, e2, key b matches at index 2 and e2.value is returned.
            while (true) {
                Object[] entries = this.keyValues;
                if (i >= entries.length) {
                    break;
                }
                if (str.equals(entries[i])) {
                    entry = (MetadataEntry) this.keyValues[i + 1];
                    break;
                }
                i += 2;
            }
        }
        if (entry != null) {
            return entry.value;
        }
        return null;
    }

    public SortedEntryMap(Comparator valueComparator, Object[] transitionsArray) {
        super(valueComparator, transitionsArray);
    }

}
