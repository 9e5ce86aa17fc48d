/*
 * Stores each entry's key and value at the same slot index and finds slots by testing eight
 * control bytes at once, starting from a hash-derived offset. Lookups a and c share one probe
 * scheme: mix the key's hash, match its low 7 bits against control bytes, start at the higher bits
 * masked by d, and step ahead by growing multiples of eight. The constructor calls d, which builds
 * the control words with a trailing sentinel byte and a spare word that the eight-byte reads rely
 * on. equals, hashCode and toString walk the control words and visit only slots whose byte is
 * below 128.
 */
package unnamed;

import java.util.Arrays;

// Open-addressing hash map: a holds control bytes per slot, b the keys, c the values.
public final class qn9 {
    /**
     * d is the slot mask ANDed into every index and also sets the array sizes; e is the entry
     * count used by equals and toString; f is the growth limit minus e.
     */
    public int d;
    public int e;
    public int f;
    public long[] a = b8c.a;
    public Object[] b;
    public Object[] c = b = bl3.c;

    public qn9(int initialCapacity) {
        if (initialCapacity < 0) {
            hx0.a("Capacity must be a positive value.");
            throw null;
        }
        d(b8c.b(initialCapacity));
    }

    // Returns whether the key is present.
    public final boolean a(Object key) {
        // A null key hashes as 0; the multiply and the xor with the value shifted left by 16
        // spread the bits before the hash is split.
        int hash = (key != null ? key.hashCode() : 0) * -862048943;
        int mixed = hash ^ hash << 16;
        int lowBits = mixed & 0x7f;
        int capacity = this.d;
        // lowBits is matched against the control bytes, while the bits above the low 7 choose
        // where probing starts.
        int probeOffset = mixed >>> 7 & capacity;
        int probeStep = 0;
        while (true) {
            long[] metadata = this.a;
            int word = probeOffset >> 3;
            int shift = (probeOffset & 7) << 3;
            // Reads the eight control bytes that start at probeOffset from two adjacent words.
            // When shift is 0 the trailing mask is zero, which matters because Java reduces a
            // shift of 64 to 0 and would otherwise OR in the whole next word; the spare word keeps
            // word + 1 in range.
            long group = metadata[word] >>> shift | metadata[word + 1] << 64 - shift & -(long) shift >> 63;
            long matches = lowBits * 72340172838076673L ^ group;
            // candidates gets the top bit of each byte in the group that may equal lowBits; a mark
            // can be a false positive, so each one is checked with gb7.a against the stored key.
            long candidates = matches - 72340172838076673L & ~matches & 0x8080808080808080L;
            while (true) {
                int index;
                if (candidates != 0L) {
                    index = (Long.numberOfTrailingZeros(candidates) >> 3) + probeOffset & capacity;
                    if (!gb7.a(b[index], key)) {
                        // Clears the lowest set bit, which moves on to the next candidate byte.
                        candidates &= candidates - 1L;
                        continue;
                    }
                } else {
                    // Probing stops only at a byte whose top bit is set and bit 1 clear; otherwise
                    // the next group is tried at steps of 8, 16, 24 and so on from the previous
                    // offset, masked by d.
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        probeStep += 8;
                        probeOffset = probeOffset + probeStep & capacity;
                        break;
                    }
                    index = -1;
                }
                return index >= 0;
            }
        }
    }

    // Finds the first empty or deleted slot for the given hash.
    public final int b(int hash) {
        int capacity = this.d;
        int probeOffset = hash & capacity;
        int probeStep = 0;
        while (true) {
            long[] metadata = this.a;
            int word = probeOffset >> 3;
            int shift = (probeOffset & 7) << 3;
            long group = metadata[word] >>> shift | metadata[word + 1] << 64 - shift & -(long) shift >> 63;
            // Accepts a byte with the top bit set and the lowest bit clear, so the 255 sentinel
            // never qualifies; hash is masked directly, unlike in a and c, which first shift the
            // mixed hash right by 7.
            long available = group & ~group << 7 & 0x8080808080808080L;
            if (available != 0L) {
                return probeOffset + (Long.numberOfTrailingZeros(available) >> 3) & capacity;
            }
            probeStep += 8;
            probeOffset = probeOffset + probeStep & capacity;
        }
    }

    // Returns the value for the key, or null when absent.
    public final Object c(Object key) {
        int probeStep = 0;
        int hash = (key != null ? key.hashCode() : 0) * -862048943;
        int mixed = hash ^ hash << 16;
        int lowBits = mixed & 0x7f;
        int capacity = this.d;
        // Unlike a, this method masks the offset inside the loop, so probeOffset may exceed d, but
        // the slots visited are the same.
        int probeOffset = mixed >>> 7;
        while (true) {
            int start = probeOffset & capacity;
            long[] metadata = this.a;
            int word = start >> 3;
            int shift = (start & 7) << 3;
            long group = metadata[word] >>> shift | metadata[word + 1] << 64 - shift & -(long) shift >> 63;
            long matches = lowBits * 72340172838076673L ^ group;
            long candidates = matches - 72340172838076673L & ~matches & 0x8080808080808080L;
            while (true) {
                int index;
                if (candidates != 0L) {
                    index = (Long.numberOfTrailingZeros(candidates) >> 3) + start & capacity;
                    if (!gb7.a(b[index], key)) {
                        candidates &= candidates - 1L;
                        continue;
                    }
                } else {
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        probeStep += 8;
                        probeOffset = start + probeStep;
                        break;
                    }
                    index = -1;
                }
                // A missing key and a key stored with a null value both return null; a tells the
                // two apart.
                if (index >= 0) {
                    return c[index];
                }
                return null;
            }
        }
    }

    // Allocates control bytes, keys and values for the given capacity.
    public final void d(int initialCapacity) {
        int capacity;
        if (initialCapacity > 0) {
            // Requests of 1 or more give at least 7 slots via b8c.a, and 0 keeps the shared empty
            // arrays.
            capacity = Math.max(7, b8c.a(initialCapacity));
        } else {
            capacity = 0;
        }
        this.d = capacity;
        long[] metadata;
        if (capacity == 0) {
            metadata = b8c.a;
        } else {
            // The word count rounds capacity + 15 down to whole words: capacity 7 gives 2 words
            // and capacity 15 gives 3, leaving room for the sentinel at index capacity and for the
            // extra word the loads read.
            int length = (capacity + 15 & ~7) >> 3;
            metadata = new long[length];
            Arrays.fill(metadata, 0, length, -9187201950435737472L);
            int word = capacity >> 3;
            long group = metadata[word];
            // Only byte capacity is overwritten; its old bits are cleared first so that exactly
            // 255 remains.
            long sentinel = 255L << ((capacity & 7) << 3);
            metadata[word] = group & ~sentinel | sentinel;
        }
        this.a = metadata;
        int newCapacity = this.d;
        long[] emptyMetadata = b8c.a;
        // The growth limit is the capacity minus one eighth, except 6 for capacity 7; capacity 15
        // allows 14 and capacity 31 allows 28, less the e entries already counted.
        f = (newCapacity == 7 ? 6 : newCapacity - newCapacity / 8) - e;
        Object[] empty = bl3.c;
        b = capacity == 0 ? empty : new Object[capacity];
        this.c = capacity != 0 ? new Object[capacity] : empty;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof qn9)) {
            return false;
        }
        qn9 other = (qn9) o;
        if (other.e != e) {
            return false;
        }
        Object[] keys = this.b;
        Object[] values = this.c;
        long[] metadata = this.a;
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            while (true) {
                long slots = metadata[group];
                if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                    // slotCount is 7 on the last word and 8 before it; with capacity 7 only word 0
                    // is scanned, slots 0 to 6, so the sentinel at slot 7 is never read as an
                    // entry.
                    int slotCount = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        if ((0xffL & slots) < 128L) {
                            int index = (group << 3) + slot;
                            Object key = keys[index];
                            Object value = values[index];
                            if (value == null) {
                                // A null value matches only when the other map holds the key with
                                // a null value, because c alone also returns null for a missing
                                // key.
                                if (other.c(key) != null || !other.a(key)) {
                                    return false;
                                }
                            } else if (!value.equals(other.c(key))) {
                                return false;
                            }
                        }
                        slots >>= 8;
                    }
                    if (slotCount != 8) {
                        return true;
                    }
                }
                if (group == lastGroup) {
                    return true;
                }
                group++;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object[] keys = this.b;
        Object[] values = this.c;
        long[] metadata = this.a;
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            int hash = 0;
            while (true) {
                long slots = metadata[group];
                if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                    int slotCount = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        if ((0xffL & slots) < 128L) {
                            int index = (group << 3) + slot;
                            Object key = keys[index];
                            Object value = values[index];
                            // Summing the per-entry hashes makes the result independent of slot
                            // order, so maps with equal contents but different layouts give the
                            // same hash.
                            hash += (key != null ? key.hashCode() : 0) ^ (value != null ? value.hashCode() : 0);
                        }
                        slots >>= 8;
                    }
                    if (slotCount != 8) {
                        return hash;
                    }
                }
                if (group == lastGroup) {
                    return hash;
                }
                group++;
            }
        }
        return 0;
    }

    @Override
    public final String toString() {
        if (e == 0) {
            return "{}";
        }
        StringBuilder builder = new StringBuilder("{");
        Object[] keys = this.b;
        Object[] values = this.c;
        long[] metadata = this.a;
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            int written = 0;
            while (true) {
                long slots = metadata[group];
                if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                    int slotCount = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        if ((0xffL & slots) < 128L) {
                            int index = (group << 3) + slot;
                            Object key = keys[index];
                            Object value = values[index];
                            // A map stored inside itself prints as (this) instead of recursing
                            // into its own toString.
                            if (key == this) {
                                key = "(this)";
                            }
                            builder.append(key);
                            builder.append("=");
                            if (value == this) {
                                value = "(this)";
                            }
                            builder.append(value);
                            written++;
                            // No separator is added after the e-th entry, so no trailing comma
                            // appears.
                            if (written < e) {
                                builder.append(", ");
                            }
                        }
                        slots >>= 8;
                    }
                    if (slotCount != 8) {
                        break;
                    }
                }
                if (group == lastGroup) {
                    break;
                }
                group++;
            }
        }
        return builder.append('}').toString();
    }

    public qn9() {
        // Default construction requests capacity 6.
        this(6);
    }
}
