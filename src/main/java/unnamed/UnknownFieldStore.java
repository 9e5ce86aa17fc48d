/*
 * Holds protobuf fields that no schema matched, as parallel arrays of wire tags and values. It can
 * size, write, compare and hash them. Each tag packs the field number above the low three bits and
 * the wire type in them. The wire type fixes the value's boxed type: Long for varint and fixed64,
 * ElementSource for length-delimited, a nested store for groups and Integer for fixed32. Only
 * mutable stores accept fields, and the serialized size is computed once and then cached.
 */
package unnamed;

import java.util.Arrays;

public final class UnknownFieldStore {
    /**
     * Shared empty, immutable instance; storeField on it goes to NonInstantiable.throwUnsupported.
     */
    public static final UnknownFieldStore EMPTY = new UnknownFieldStore(0, new int[0], new Object[0], false);
    /**
     * Number of used slots; array entries past count are spare capacity.
     */
    public int count;
    public boolean mutable;
    /**
     * -1 means the size has not been computed yet.
     */
    public int memoizedSize = -1;
    public int[] tags;
    public Object[] objects;

    public UnknownFieldStore(int i, int[] iArr, Object[] objArr, boolean z) {
        this.count = i;
        this.tags = iArr;
        this.objects = objArr;
        this.mutable = z;
    }

    public final int getSerializedSize() {
        int i = this.memoizedSize;
        if (i == -1) {
            i = 0;
            for (int i2 = 0; i2 < this.count; i2++) {
                int i3 = this.tags[i2];
                // Field number is the tag shifted right by 3, and the wire type is the low three
                // bits. Tag 10 gives field 1 with type 2.
                int i4 = i3 >>> 3;
                int i5 = i3 & 7;
                int size;
                if (i5 == 0) {
                    long longValue = ((Long) this.objects[i2]).longValue();
                    // Varint byte lengths come without loops. (352 - 9*lz32) >>> 6 counts bytes
                    // for an int: field 1 gives 8, with 28 leading zeros, so (352-252)>>>6 = 1.
                    // (640 - 9*lz64) >>> 6 does the same for longs: 0 gives (640-576)>>>6 = 1, and
                    // any negative long gives 640>>>6 = 10.
                    size = ((352 - Integer.numberOfLeadingZeros(i4 << 3) * 9) >>> 6)
                            + ((640 - Long.numberOfLeadingZeros(longValue) * 9) >>> 6);
                } else if (i5 == 1) {
                    // A fixed64 payload is always 8 bytes after the tag.
                    size = ((352 - Integer.numberOfLeadingZeros(i4 << 3) * 9) >>> 6) + 8;
                } else if (i5 == 2) {
                    ElementSource elementSource = (ElementSource) this.objects[i2];
                    int tagBits = Integer.numberOfLeadingZeros(i4 << 3) * 9;
                    int length = elementSource.size();
                    // Length-delimited fields count the tag, a length prefix from
                    // SizeMath.lengthBits shifted down by 6, and then the payload bytes
                    // themselves.
                    size = ((352 - tagBits) >>> 6) + ((SizeMath.lengthBits(length, 9, 352) >>> 6) + length);
                } else if (i5 == 3) {
                    // A group counts the tag twice, for its start and end markers, plus the nested
                    // store's own size.
                    size = (((352 - Integer.numberOfLeadingZeros(i4 << 3) * 9) >>> 6) << 1)
                            + ((UnknownFieldStore) this.objects[i2]).getSerializedSize();
                } else if (i5 != 5) {
                    // Any wire type other than 0, 1, 2, 3 or 5, including end-group 4, is
                    // reported. The method then returns 0 without caching it.
                    ErrorReporter2.report(new InvalidWireTypeException());
                    return 0;
                } else {
                    // A fixed32 payload is always 4 bytes after the tag.
                    size = ((352 - Integer.numberOfLeadingZeros(i4 << 3) * 9) >>> 6) + 4;
                }
                i = size + i;
            }
            this.memoizedSize = i;
        }
        return i;
    }

    /**
     * Appends a raw tag and value, keeping insertion order. The value's class must match the tag's
     * wire type, because sizing and writing cast it by that type.
     */
    public final void storeField(int i, Object obj) {
        if (this.mutable) {
            ensureCapacity(this.count + 1);
            int[] iArr = this.tags;
            int i2 = this.count;
            iArr[i2] = i;
            this.objects[i2] = obj;
            this.count = i2 + 1;
            return;
        }
        NonInstantiable.throwUnsupported();
    }

    public final void writeTo(MessageFieldWriter messageFieldWriter) {
        if (this.count != 0) {
            for (int i = 0; i < this.count; i++) {
                int i2 = this.tags[i];
                Object obj = this.objects[i];
                int i3 = i2 >>> 3;
                int i4 = i2 & 7;
                if (i4 == 0) {
                    messageFieldWriter.writer.writeVarint(i3, ((Long) obj).longValue());
                } else if (i4 == 1) {
                    messageFieldWriter.writer.writeFixed64(i3, ((Long) obj).longValue());
                } else if (i4 == 2) {
                    messageFieldWriter.writer.writeBytes(i3, (ElementSource) obj);
                } else if (i4 == 3) {
                    // The nested fields are framed by a start-group tag (type 3) and an end-group
                    // tag (type 4) with the same field number.
                    messageFieldWriter.writer.writeTag(i3, 3);
                    ((UnknownFieldStore) obj).writeTo(messageFieldWriter);
                    messageFieldWriter.writer.writeTag(i3, 4);
                } else if (i4 != 5) {
                    // An invalid wire type is logged and ends writing, so the fields after it are
                    // not written.
                    ErrorLogger3.log(new InvalidWireTypeException());
                    return;
                } else {
                    messageFieldWriter.writer.writeFixed32(i3, ((Integer) obj).intValue());
                }
            }
        }
    }

    /**
     * Grows both arrays together to the larger of the request and 1.5 times count, with a floor of
     * 8. With count 10 and a request of 11 the new size is 15. The first append to an empty store
     * gets 8.
     */
    public final void ensureCapacity(int i) {
        int[] iArr = this.tags;
        if (i > iArr.length) {
            int count = this.count;
            int grown = count / 2 + count;
            if (grown >= i) {
                i = grown;
            }
            if (i < 8) {
                i = 8;
            }
            this.tags = Arrays.copyOf(iArr, i);
            this.objects = Arrays.copyOf(this.objects, i);
        }
    }

    /**
     * Stores are equal only when counts, tags and values match position by position, so the same
     * fields in a different order are unequal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && (obj instanceof UnknownFieldStore)) {
            UnknownFieldStore other = (UnknownFieldStore) obj;
            int i = this.count;
            if (i == other.count) {
                int[] iArr = this.tags;
                int[] iArr2 = other.tags;
                int i2 = 0;
                while (i2 < i) {
                    if (iArr[i2] == iArr2[i2]) {
                        i2++;
                    } else {
                        return false;
                    }
                }
                Object[] objArr = this.objects;
                Object[] objArr2 = other.objects;
                int i3 = this.count;
                // Values are compared with their own equals only after every tag has matched.
                for (i2 = 0; i2 < i3; i2++) {
                    if (!objArr[i2].equals(objArr2[i2])) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = this.count;
        // Matches equals by hashing the count, then each used tag and each used value in order,
        // ignoring spare capacity.
        return ((((i + 527) * 31) + tags1(this.tags, i, 17)) * 31) + tags1(this.objects, this.count, 17);
    }

    /**
     * Folds only the first i entries into the seed, multiplying by 31 at each step.
     */
    private static int tags1(int[] iArr, int i, int i2) {
        for (int i3 = 0; i3 < i; i3++) {
            i2 = (i2 * 31) + iArr[i3];
        }
        return i2;
    }

    private static int tags1(Object[] objArr, int i, int i2) {
        for (int i3 = 0; i3 < i; i3++) {
            i2 = (i2 * 31) + objArr[i3].hashCode();
        }
        return i2;
    }
}
