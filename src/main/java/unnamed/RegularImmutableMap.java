/*
 * An immutable map that keeps its entries in one array as key, value, key, value, with an optional
 * open-addressing table of key positions. Lookup smears the key's hash, probes linearly through
 * the table, and reads the value stored just after the matching key. The table's element type
 * (byte, short or int) decides which sentinel marks an empty slot. A single-entry map skips the
 * table and compares its one key directly. Views, equality, hashing and toString all work over the
 * same array and size. fromEntries runs the same table construction only to reject null and
 * duplicate entries.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class RegularImmutableMap implements Map, Serializable {
    /**
     * Empty instance: a null table makes get return null for any key, and size 0 is passed to
     * every view.
     */
    public static final RegularImmutableMap EMPTY = new RegularImmutableMap(null, new Object[0], 0);

    /**
     * Keys sit at even indices, each followed by its value at the next odd index; get reaches them
     * through the indices stored in the table.
     */
    public final transient Object[] alternatingKeysAndValues;
    /**
     * Null, or a byte[], short[] or int[] whose slots hold a key's array index or a -1 fill
     * marking an empty slot; get picks the element type with instanceof.
     */
    public final transient Object hashTable;
    public final transient int size;

    public RegularImmutableMap(Object hashTable, Object[] alternatingKeysAndValues, int size) {
        this.hashTable = hashTable;
        this.alternatingKeysAndValues = alternatingKeysAndValues;
        this.size = size;
    }

    // Checks the entries for null keys, null values and duplicate keys; the built table is discarded.
    public static void fromEntries(Set<Map.Entry> set) {
        int i;
        Object table;
        DuplicateEntry duplicate;
        boolean isCollection = set instanceof Collection;
        // Two array slots per entry, sized from the set's count.
        Object[] keysAndValues = new Object[(isCollection ? set.size() : 4) << 1];
        if (isCollection) {
            int size = set.size() << 1;
            if (size > keysAndValues.length) {
                i = 0;
                keysAndValues = Arrays.copyOf(keysAndValues, CapacityHelper.expandedCapacity(keysAndValues.length, size));
            } else {
                i = 0;
            }
        } else {
            i = 0;
        }
        // Copies each entry into the next key/value pair, growing the array first when that pair
        // would not fit.
        for (Map.Entry entry : set) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            int nextCount = i + 1;
            int length = keysAndValues.length;
            int required = nextCount << 1;
            if (required > length) {
                keysAndValues = Arrays.copyOf(keysAndValues, CapacityHelper.expandedCapacity(length, required));
            }
            // A null key or value is passed to NullPointerThrower with the entry text, and no
            // table is built.
            if (key == null) {
                NullPointerThrower.throwNullPointer("null key in entry: null=".concat(String.valueOf(value)));
                return;
            }
            if (value == null) {
                String keyText = key.toString();
                NullPointerThrower.throwNullPointer(StringBuilderHelper.appendAll(new StringBuilder(keyText.length() + 26), "null value in entry: ", keyText, "=null"));
                return;
            }
            int slot = i << 1;
            keysAndValues[slot] = key;
            keysAndValues[slot + 1] = value;
            i = nextCount;
        }
        // Zero entries need no checks, and one entry only needs its pair non-null; larger counts
        // build a probing table so that repeated keys are found.
        if (i == 0) {
            duplicate = null;
        } else if (i != 1) {
            IndexChecks.checkPositionIndex(i, keysAndValues.length >> 1);
            int tableSize = HashTableSizing.chooseTableSize(i);
            if (i == 1) {
                Objects.requireNonNull(keysAndValues[0]);
                Objects.requireNonNull(keysAndValues[1]);
                table = null;
            } else {
                int mask = tableSize - 1;
                // The slot type follows the table size: byte up to 128 slots, short up to 32768,
                // int beyond that.
                if (tableSize <= 128) {
                    byte[] byteTable = new byte[tableSize];
                    Arrays.fill(byteTable, (byte) -1);
                    DuplicateEntry byteDuplicate = null;
                    int kept = 0;
                    // Each entry is inserted by linear probing from its smeared hash; a slot
                    // receives outIndex, the key's array position once earlier duplicates have
                    // been squeezed out.
                    for (int entryIndex = 0; entryIndex < i; entryIndex++) {
                        int outIndex = kept << 1;
                        int inIndex = entryIndex << 1;
                        Object key = keysAndValues[inIndex];
                        Objects.requireNonNull(key);
                        Object value = keysAndValues[inIndex ^ 1];
                        Objects.requireNonNull(value);
                        int hash = HashSmearing.smear(key.hashCode());
                        while (true) {
                            int bucket = hash & mask;
                            // Masking with 255 reads the byte as unsigned, so the -1 fill becomes
                            // 255, the empty marker.
                            int existing = byteTable[bucket] & 255;
                            if (existing != 255) {
                                // A repeated key overwrites the earlier pair's value, records a
                                // DuplicateEntry of key, new value and previous value, and is not
                                // counted in kept. For a=1, b=2, a=3: a goes to index 0 and b to
                                // 2; the second a finds index 0, slot 1 becomes 3, and kept ends
                                // at 2.
                                if (key.equals(keysAndValues[existing])) {
                                    int valueIndex = existing ^ 1;
                                    Object previous = keysAndValues[valueIndex];
                                    Objects.requireNonNull(previous);
                                    byteDuplicate = new DuplicateEntry(key, value, previous);
                                    keysAndValues[valueIndex] = value;
                                    break;
                                }
                                hash++;
                            } else {
                                byteTable[bucket] = (byte) outIndex;
                                // After a duplicate has been dropped, each later pair is shifted
                                // left so the kept pairs stay contiguous.
                                if (kept < entryIndex) {
                                    keysAndValues[outIndex] = key;
                                    keysAndValues[outIndex ^ 1] = value;
                                }
                                kept++;
                                break;
                            }
                        }
                    }
                    // If any key repeated, the table is returned packed in an Object[] together
                    // with the kept count and the last duplicate found.
                    table = kept != i ? new Object[]{byteTable, Integer.valueOf(kept), byteDuplicate} : byteTable;
                } else if (tableSize <= 32768) {
                    short[] shortTable = new short[tableSize];
                    Arrays.fill(shortTable, (short) -1);
                    DuplicateEntry shortDuplicate = null;
                    int kept = 0;
                    for (int entryIndex = 0; entryIndex < i; entryIndex++) {
                        int outIndex = kept << 1;
                        int inIndex = entryIndex << 1;
                        Object key = keysAndValues[inIndex];
                        Objects.requireNonNull(key);
                        Object value = keysAndValues[inIndex ^ 1];
                        Objects.requireNonNull(value);
                        int hash = HashSmearing.smear(key.hashCode());
                        while (true) {
                            int bucket = hash & mask;
                            // Casting to char reads the short as unsigned, so the -1 fill becomes
                            // 65535.
                            char existing = (char) shortTable[bucket];
                            if (existing == 65535) {
                                shortTable[bucket] = (short) outIndex;
                                if (kept < entryIndex) {
                                    keysAndValues[outIndex] = key;
                                    keysAndValues[outIndex ^ 1] = value;
                                }
                                kept++;
                                break;
                            } else {
                                if (key.equals(keysAndValues[existing])) {
                                    int valueIndex = existing ^ 1;
                                    Object previous = keysAndValues[valueIndex];
                                    Objects.requireNonNull(previous);
                                    shortDuplicate = new DuplicateEntry(key, value, previous);
                                    keysAndValues[valueIndex] = value;
                                    break;
                                }
                                hash++;
                            }
                        }
                    }
                    table = kept != i ? new Object[]{shortTable, Integer.valueOf(kept), shortDuplicate} : shortTable;
                } else {
                    int[] intTable = new int[tableSize];
                    Arrays.fill(intTable, -1);
                    DuplicateEntry intDuplicate = null;
                    int kept = 0;
                    for (int entryIndex = 0; entryIndex < i; entryIndex++) {
                        int outIndex = kept << 1;
                        int inIndex = entryIndex << 1;
                        Object key = keysAndValues[inIndex];
                        Objects.requireNonNull(key);
                        Object value = keysAndValues[inIndex ^ 1];
                        Objects.requireNonNull(value);
                        int hash = HashSmearing.smear(key.hashCode());
                        while (true) {
                            int bucket = hash & mask;
                            int existing = intTable[bucket];
                            // In the int table the -1 fill is compared directly.
                            if (existing == -1) {
                                intTable[bucket] = outIndex;
                                if (kept < entryIndex) {
                                    keysAndValues[outIndex] = key;
                                    keysAndValues[outIndex ^ 1] = value;
                                }
                                kept++;
                                break;
                            } else {
                                if (key.equals(keysAndValues[existing])) {
                                    int valueIndex = existing ^ 1;
                                    Object previous = keysAndValues[valueIndex];
                                    Objects.requireNonNull(previous);
                                    intDuplicate = new DuplicateEntry(key, value, previous);
                                    keysAndValues[valueIndex] = value;
                                    break;
                                }
                                hash++;
                            }
                        }
                    }
                    table = kept != i ? new Object[]{intTable, Integer.valueOf(kept), intDuplicate} : intTable;
                }
            }
            // Unpacks a packed result and truncates the array to the kept pairs; in the a=1, b=2,
            // a=3 case four slots remain, holding a=3 and b=2.
            if (table instanceof Object[]) {
                Object[] result = (Object[]) table;
                DuplicateEntry found = (DuplicateEntry) result[2];
                keysAndValues = Arrays.copyOf(keysAndValues, ((Integer) result[1]).intValue() << 1);
                table = result[0];
                duplicate = found;
            } else {
                duplicate = null;
            }
        } else {
            Objects.requireNonNull(keysAndValues[0]);
            Objects.requireNonNull(keysAndValues[1]);
            duplicate = null;
        }
        // With no duplicate the method just returns; otherwise the message puts the later value
        // first, e.g. Multiple entries with same key: a=3 and a=1.
        if (duplicate == null) {
            return;
        }
        Object previousValue = duplicate.value2;
        Object newValue = duplicate.value1;
        Object duplicateKey = duplicate.key;
        String keyText1 = String.valueOf(duplicateKey);
        String newValueText = String.valueOf(newValue);
        String keyText2 = String.valueOf(duplicateKey);
        String previousValueText = String.valueOf(previousValue);
        // The builder is presized from the lengths of the fixed text and the four printed parts.
        IllegalArgumentException illegalArgumentException = new IllegalArgumentException(new StringBuilder(keyText1.length() + 33 + newValueText.length() + 5 + keyText2.length() + 1 + previousValueText.length())
                .append("Multiple entries with same key: ").append(keyText1).append('=').append(newValueText)
                .append(" and ").append(keyText2).append('=').append(previousValueText).toString());
        throw illegalArgumentException;
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean containsKey(Object obj) {
        // Gives the right answer only while no stored value is null, because a null from get is
        // taken to mean the key is absent.
        return get(obj) != null;
    }

    @Override
    public final boolean containsValue(Object obj) {
        // Searches through an ImmutableEntryList4 over the pair array with offset 1, where keySet
        // passes 0.
        return new ImmutableEntryList4(this.alternatingKeysAndValues, 1, this.size).contains(obj);
    }

    @Override
    public final Set entrySet() {
        return new ImmutableMapStorage(this, this.alternatingKeysAndValues, this.size);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        Map map = obj instanceof Map ? (Map) obj : null;
        if (map == null) {
            return false;
        }
        // Equal to any Map, of any class, whose entry set equals this map's entry set.
        return entrySet().equals(map.entrySet());
    }

    @Override
    public final Object get(Object obj) {
        int index;
        // A null key is never stored, so it maps to null without hashing.
        if (obj == null) {
            return null;
        }
        int count = this.size;
        Object[] keysAndValues = this.alternatingKeysAndValues;
        // A one-entry map is answered by comparing its single key, with no table involved.
        if (count == 1) {
            Object onlyKey = keysAndValues[0];
            Objects.requireNonNull(onlyKey);
            if (onlyKey.equals(obj)) {
                Object onlyValue = keysAndValues[1];
                Objects.requireNonNull(onlyValue);
                return onlyValue;
            }
            return null;
        }
        Object table = this.hashTable;
        // Without a table, as in EMPTY, no key can match.
        if (table == null) {
            return null;
        }
        if (table instanceof byte[]) {
            byte[] byteTable = (byte[]) table;
            int mask = byteTable.length - 1;
            int hash = HashSmearing.smear(obj.hashCode());
            // Probes from the smeared hash, trying bucket + 1 next and masking it back into range;
            // reaching an empty slot ends the search with null.
            while (true) {
                int bucket = hash & mask;
                index = byteTable[bucket] & 255;
                if (index == 255) {
                    return null;
                }
                if (obj.equals(keysAndValues[index])) {
                    break;
                }
                hash = bucket + 1;
            }
        } else if (table instanceof short[]) {
            short[] shortTable = (short[]) table;
            int mask = shortTable.length - 1;
            int hash = HashSmearing.smear(obj.hashCode());
            while (true) {
                int bucket = hash & mask;
                index = (char) shortTable[bucket];
                if (index == 65535) {
                    return null;
                }
                if (obj.equals(keysAndValues[index])) {
                    break;
                }
                hash = bucket + 1;
            }
        } else {
            int[] intTable = (int[]) table;
            int mask = intTable.length - 1;
            int hash = HashSmearing.smear(obj.hashCode());
            while (true) {
                int bucket = hash & mask;
                index = intTable[bucket];
                if (index != -1) {
                    if (obj.equals(keysAndValues[index])) {
                        break;
                    }
                    hash = bucket + 1;
                } else {
                    return null;
                }
            }
        }
        // Keys sit at even indices, so index ^ 1 equals index + 1, the paired value.
        return keysAndValues[index ^ 1];
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        Object value = get(key);
        return value != null ? value : defaultValue;
    }

    @Override
    public final int hashCode() {
        // Sums the entry hash codes, so the result does not depend on iteration order; int
        // overflow wraps.
        Iterator it = new ImmutableMapStorage(this, this.alternatingKeysAndValues, this.size).iterator();
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            i += (next != null ? next.hashCode() : 0);
        }
        return i;
    }

    @Override
    public final boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public final Set keySet() {
        ImmutableEntryList4 immutableEntryList4 = new ImmutableEntryList4(this.alternatingKeysAndValues, 0, this.size);
        return new ImmutableMapKeySet(this, immutableEntryList4);
    }

    @Override
    public final Object put(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final String toString() {
        int size = size();
        if (size < 0) {
            Preconditions2.fail(MessageHelper.withNumber(size, "size cannot be negative but was: ", new StringBuilder(String.valueOf(size).length() + 33)));
            return null;
        }
        // Presizes for 8 characters per entry, capped at 2^30 so a very large size does not
        // request a huge builder; size 3 gives a capacity of 24.
        StringBuilder sb = new StringBuilder((int) Math.min((long) size << 3, 1073741824L));
        sb.append('{');
        boolean first = true;
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append(entry.getKey());
            sb.append('=');
            sb.append(entry.getValue());
        }
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final Collection values() {
        // Values view over the same pair array with offset 1, the same view containsValue
        // searches.
        return new ImmutableEntryList4(this.alternatingKeysAndValues, 1, this.size);
    }
}
