/*
 * Keeps a compact chained hash index where each table slot holds a 1-based entry number (0 means
 * empty) and each entries value packs high hash bits above the mask with the 1-based next link in
 * the mask bits. findIndex walks one chain and, on a match, unlinks that entry and returns its
 * index. Tables use the narrowest array that fits.
 */
package unnamed;

public abstract class CompactHashTables {
    public static int findIndex(Object key, Object value, int mask, Object table, int[] entries, Object[] keys, Object[] values) {
        int hash = Smearing.smearedHash(key);
        int tableIndex = hash & mask;
        int next = tableGet(tableIndex, table);
        if (next == 0) {
            return -1;
        }
        // For mask 0xFF the prefix is the upper 24 hash bits, compared without rereading keys.
        int hashPrefixMask = (-1) ^ mask;
        int hashPrefix = hash & hashPrefixMask;
        int previous = -1;
        do {
            int entry = next - 1;
            int entryBits = entries[entry];
            if ((entryBits & hashPrefixMask) != hashPrefix || !Equality.equal(key, keys[entry]) || (values != null && !Equality.equal(value, values[entry]))) {
                // The low bits hold the next 1-based link, and 0 ends the chain.
                entryBits &= mask;
                if (entryBits == 0) {
                    return -1;
                }
                previous = entry;
                next = entryBits;
            } else if (previous == -1) {
                // The match is the chain head, so the slot now points to its successor.
                tableSet(tableIndex, entryBits & mask, table);
                return entry;
            } else {
                // Keeps the predecessor's prefix bits and splices in the match's successor.
                entries[previous] = 0 | (hashPrefixMask & entries[previous]) | (entryBits & mask);
                return entry;
            }
        } while (next != 0);
        return -1;
    }

    public static Object createTable(int i) {
        // For example, 512 gives short[512] and 300 is rejected because it is not a power of two.
        if (i >= 2 && i <= 1073741824 && Integer.highestOneBit(i) == i) {
            if (i <= 256) {
                return new byte[i];
            }
            return i <= 65536 ? new short[i] : new int[i];
        }
        Failures.illegalArgument(MessageText.append(i, "must be power of 2 between 2^1 and 2^30: "));
        return null;
    }

    public static void tableSet(int i, int i2, Object obj) {
        if (obj instanceof byte[]) {
            ((byte[]) obj)[i] = (byte) i2;
        } else if (obj instanceof short[]) {
            ((short[]) obj)[i] = (short) i2;
        } else {
            ((int[]) obj)[i] = i2;
        }
    }

    public static int tableGet(int i, Object obj) {
        if (obj instanceof byte[]) {
            // Masking reads the stored link as unsigned, so byte 0xFF gives 255, not -1.
            return ((byte[]) obj)[i] & 255;
        } else if (obj instanceof short[]) {
            return ((short[]) obj)[i] & '\uffff';
        } else {
            return ((int[]) obj)[i];
        }
    }
}
