/*
 * Keeps unknown fields as parallel tags and values arrays, with count slots in use. storeField
 * appends entries, growing both arrays, and only works while mutable is set. writeTo emits each
 * entry according to the wire type in its tag, recursing into groups. getSerializedSize computes
 * the byte length and caches it in memoizedSize. equals and hashCode look only at the first count
 * entries.
 */
package unnamed;

import java.util.Arrays;

/**
 * {@code UnknownFieldSet} is used to keep track of fields which were seen when parsing a protocol message but whose
 * field numbers or types are unrecognized.
 */
public final class UnknownFieldSet2 {
    /**
     * Empty and immutable: storeField on it goes to NonInstantiable.throwUnsupported before any
     * array is touched.
     */
    public static final UnknownFieldSet2 DEFAULT_INSTANCE =
            new UnknownFieldSet2(0, new int[0], new Object[0], false);

    /**
     * Number of used slots; tags and values may be longer, and slots from count onward are ignored
     * by every method here.
     */
    public int count;
    /**
     * Each tag holds the field number shifted left by 3 with the wire type in the low three bits;
     * for example, tag 26 is field 3, wire type 2.
     */
    public int[] tags;
    /**
     * The value's type follows its tag's wire type: Long for 0 and 1, ByteSequence for 2, a nested
     * UnknownFieldSet2 for 3, and Integer for 5.
     */
    public Object[] values;
    public boolean mutable;

    /** Create a new {@code UnknownFieldSet}. */
    public UnknownFieldSet2(int count, int[] tags, Object[] values, boolean mutable) {
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    /** Create a new {@code UnknownFieldSet}. */
    public static UnknownFieldSet2 newInstance() {
        // Starts with room for 8 entries and accepts stores.
        return new UnknownFieldSet2(0, new int[8], new Object[8], true);
    }

    /**
     * Serializes the set and writes it to {@code output}.
     */
    public void writeTo(CodedOutput output) {
        if (count == 0) {
            // Nothing to write.
            return;
        }

        CodedInput stream = output.stream;
        for (int i = 0; i < count; ++i) {
            int tag = tags[i];
            Object value = values[i];
            int field = tag >>> 3;

            // The low three bits of a tag hold the wire type.
            switch (tag & 7) {
                case 0:
                    stream.writeUInt64(field, (Long) value);
                    break;
                case 1:
                    stream.writeFixed64(field, (Long) value);
                    break;
                case 2:
                    stream.writeBytes(field, (ByteSequence) value);
                    break;
                case 3:
                    // A group is written as a start tag with type 3, the nested set's fields on
                    // the same output, and then an end tag with type 4, all under the same field
                    // number.
                    stream.writeTag(field, 3);
                    ((UnknownFieldSet2) value).writeTo(output);
                    stream.writeTag(field, 4);
                    break;
                case 5:
                    stream.writeFixed32(field, (Integer) value);
                    break;
                // Any other type (4, 6 or 7) logs an ExceptionBase2 and returns, so the entries
                // after it are not written.
                default:
                    ErrorLogger3.log(ExceptionBase2.create());
                    return;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof UnknownFieldSet2)) {
            return false;
        }

        UnknownFieldSet2 other = (UnknownFieldSet2) o;
        // Capacity beyond count is never compared, so sets with different array lengths can still
        // be equal.
        if (count != other.count) {
            return false;
        }
        int[] otherTags = other.tags;
        for (int i = 0; i < count; ++i) {
            if (tags[i] != otherTags[i]) {
                return false;
            }
        }
        Object[] values = this.values;
        Object[] otherValues = other.values;
        int n = count;
        for (int i = 0; i < n; ++i) {
            // A null stored value makes this call throw NullPointerException.
            if (!values[i].equals(otherValues[i])) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same data as equals (count, then tags, then values), so equal sets produce
        // equal hashes.
        int result = 17;
        result = 31 * result + count;
        int[] tags = this.tags;

        int tagsHashCode = 17;
        for (int i = 0, n = count; i < n; ++i) {
            tagsHashCode = 31 * tagsHashCode + tags[i];
        }
        result = 31 * result + tagsHashCode;

        Object[] values = this.values;
        int valuesHashCode = 17;
        for (int i = 0, n = count; i < n; ++i) {
            valuesHashCode = 31 * valuesHashCode + values[i].hashCode();
        }
        result = 31 * result + valuesHashCode;

        return result;
    }


    /** Get the number of bytes required to encode this set. */
    public int getSerializedSize() {
        // -1 means not yet computed; once a total is stored, later calls return it without walking
        // the entries again.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        for (int i = 0; i < count; ++i) {
            int tag = tags[i];
            int field = tag >>> 3;

            // The low three bits of a tag hold the wire type.
            switch (tag & 7) {
                case 0: {
                    long varint = (Long) values[i];
                    size += CodedInput.computeTagSize(field) + CodedInput.computeUInt64SizeNoTag(varint);
                    break;
                }
                case 5:
                    // Fixed32 adds 4 bytes after the tag, and fixed64 (type 1) adds 8.
                    size += CodedInput.computeTagSize(field) + 4;
                    break;
                case 1:
                    size += CodedInput.computeTagSize(field) + 8;
                    break;
                case 2: {
                    ByteSequence bytes = (ByteSequence) values[i];
                    int tagSize = CodedInput.computeTagSize(field);
                    int length = bytes.size();
                    // The result replaces size instead of being added to it, so the call carries
                    // the running total forward.
                    size = SizeMath.addLengthDelimited(length, length, tagSize, size);
                    break;
                }
                case 3:
                    // A group pays for its tag twice, once for the start and once for the end,
                    // plus the nested set's own size.
                    size += CodedInput.computeTagSize(field) * 2
                            + ((UnknownFieldSet2) values[i])
                                    .getSerializedSize();
                    break;
                // An unexpected type reports an ExceptionBase2 and returns 0, and that 0 is not
                // stored in memoizedSize.
                default:
                    FailureReporter.report(ExceptionBase2.create());
                    return 0;
            }
        }

        memoizedSize = size;
        return size;
    }
    public int memoizedSize = -1;

    /**
     * Entries are appended after count, and writeTo emits them in this same order.
     */
    public void storeField(int tag, Object value) {
        if (!mutable) {
            NonInstantiable.throwUnsupported();
            return;
        }
        ensureCapacity(count + 1);
        tags[count] = tag;
        values[count] = value;
        ++count;
    }

    /**
     * Make sure that {@link #tags} and {@link #values} arrays have capacity for newCount values.
     */
    public void ensureCapacity(int newCount) {
        if (newCount > tags.length) {
            // Grows to one and a half times count, but at least newCount and never below 8; for
            // example, with 8 full slots, storing a ninth entry grows both arrays to 12.
            int size = count / 2 + count;
            if (size < newCount) {
                size = newCount;
            }
            if (size < 8) {
                size = 8;
            }

            // Both arrays grow together, so they keep equal lengths; the new slots hold 0 and
            // null.
            tags = Arrays.copyOf(tags, size);
            values = Arrays.copyOf(values, size);
        }
    }
}
