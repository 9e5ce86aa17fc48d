/*
 * Static helpers for a chained hash table kept in parallel arrays. A bucket table holds 1-based
 * entry indices, with 0 meaning empty, and each nextTable entry packs high hash bits together with
 * the 1-based index of the next entry in the chain. newTable picks the narrowest array type for
 * the size, and readTableEntry and writeTableEntry widen and narrow through that type. findEntry
 * searches one bucket's chain for a matching key, and also a matching value when valueTable is
 * given, unlinks the match and returns its 0-based index, or -1.
 */
package unnamed;

public abstract class CompactHashTable {
    public static int findEntry(Object key, Object value, int hash, Object table, int[] nextTable, Object[] keyTable, Object[] valueTable) {
        // hash works as a low-bit mask: dh & hash picks the bucket, and the remaining high bits of
        // dh are compared with each entry's stored bits so most non-matching keys are skipped
        // without an equality call.
        int dh = Hashing.smearedHash(key);
        int tableIndex = readTableEntry(dh & hash, table);
        if (tableIndex == 0) {
            return -1;
        }
        int maxUnmaskedBits = ~hash;
        int behavior = dh & maxUnmaskedBits;
        int lastEntryInBucket = -1;
        while (true) {
            // Stored indices are 1-based so that 0 can mark an empty bucket or the end of a chain.
            int index = tableIndex - 1;
            int entry = nextTable[index];
            // A null valueTable means a key-only search.
            if ((entry & maxUnmaskedBits) == behavior && Equality.equal(key, keyTable[index]) && (valueTable == null || Equality.equal(value, valueTable[index]))) {
                // The match is unlinked: its next pointer goes into the bucket if it was the chain
                // head, otherwise into the predecessor's next bits, which keep that predecessor's
                // own high hash bits.
                tableIndex = entry & hash;
                if (lastEntryInBucket == -1) {
                    writeTableEntry(dh & hash, tableIndex, table);
                    return index;
                }
                nextTable[lastEntryInBucket] = (nextTable[lastEntryInBucket] & maxUnmaskedBits) | (tableIndex & hash);
                return index;
            }
            tableIndex = entry & hash;
            if (tableIndex == 0) {
                return -1;
            }
            lastEntryInBucket = index;
        }
    }

    /**
     * Masking reads stored values as unsigned, so a byte holding 200 reads back as 200, not -56.
     */
    public static int readTableEntry(int tableIndex, Object tableObject) {
        if (tableObject instanceof byte[]) {
            return ((byte[]) tableObject)[tableIndex] & 255;
        }
        if (tableObject instanceof short[]) {
            return ((short[]) tableObject)[tableIndex] & 65535;
        }
        return ((int[]) tableObject)[tableIndex];
    }

    public static Object newTable(int size) {
        // Size must be a power of two from 2 to 2^30; 1024 passes, while 1000 fails the
        // highestOneBit test.
        if (size < 2 || size > 1073741824 || Integer.highestOneBit(size) != size) {
            Preconditions2.fail(ErrorMessages.format(size, "must be power of 2 between 2^1 and 2^30: "));
            return null;
        }
        // A byte table is used up to 256 slots, a short table up to 65536, and an int table beyond
        // that.
        if (size <= 256) {
            return new byte[size];
        }
        if (size <= 65536) {
            return new short[size];
        }
        return new int[size];
    }

    public static void writeTableEntry(int tableIndex, int entry, Object tableObject) {
        if (tableObject instanceof byte[]) {
            ((byte[]) tableObject)[tableIndex] = (byte) entry;
        } else if (tableObject instanceof short[]) {
            ((short[]) tableObject)[tableIndex] = (short) entry;
        } else {
            ((int[]) tableObject)[tableIndex] = entry;
        }
    }
}
