/*
 * Protobuf-style record of unknown fields, kept as parallel arrays of tags and values with count
 * entries in use. Each tag packs a field number above three wire-type bits, and the value type
 * follows the wire type: Long for 0 and 1, ByteString4 for 2, a nested set for 3 and Integer for
 * 5. addField appends, getSerializedSize computes and caches the encoded size, and writeTo emits
 * the fields in insertion order, which equals and hashCode also depend on.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class UnknownFieldSetLite {
    /**
     * Shared empty set; mutable is false, so addField on it does not add.
     */
    public static final UnknownFieldSetLite EMPTY = new UnknownFieldSetLite(0, new int[0], new Object[0], false);
    /**
     * -1 means the size has not been computed yet.
     */
    public int memoizedSerializedSize = -1;
    public int count;
    public int[] tags;
    public Object[] values;
    public boolean mutable;

    public UnknownFieldSetLite(int count, int[] tags, Object[] values, boolean mutable) {
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    /**
     * Grows both arrays together. The new capacity is count*1.5 when that reaches minCapacity,
     * otherwise exactly minCapacity, and never below 8. With count 8 and 8 slots, asking for 9
     * gives 12; with count 0, asking for 1 gives 8.
     */
    public final void ensureCapacity(int minCapacity) {
        int[] tags = this.tags;
        if(minCapacity > tags.length) {
            int count = this.count;
            int grown = count / 2 + count;
            if(grown >= minCapacity) {
                minCapacity = grown;
            }

            if(minCapacity < 8) {
                minCapacity = 8;
            }

            this.tags = Arrays.copyOf(tags, minCapacity);
            this.values = Arrays.copyOf(this.values, minCapacity);
        }

    }

    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if(size != -1) {
            return size;
        }
        size = 0;

        // For example, tag 8 is field 1 with wire type 0; with value 150 it adds a 1-byte tag and
        // a 2-byte varint, 3 bytes in all.
        for(int i = 0; i < this.count; i++) {
            int tag = this.tags[i];
            int fieldNumber = tag >>> 3;
            int wireType = tag & 7;
            if(wireType == 0) {
                long value = (Long)this.values[i];
                int tagSize = CodedOutput.computeTagSize(fieldNumber);
                size += CodedOutput.computeVarint64Size(value) + tagSize;
            } else if(wireType == 1) {
                ((Long)this.values[i]).getClass();
                // Fixed 64-bit values take 8 bytes after the tag, and fixed 32-bit values below
                // take 4.
                size += CodedOutput.computeTagSize(fieldNumber) + 8;
            } else if(wireType == 2) {
                ByteString4 bytes = (ByteString4)this.values[i];
                int tagSize = CodedOutput.computeTagSize(fieldNumber);
                int length = bytes.size();
                size = RepeatedSizeUtil.addLengthDelimited(length, length, tagSize, size);
            } else if(wireType == 3) {
                // A group has a start tag and an end tag with the same field number, hence the
                // doubled tag size, plus the nested set's own size.
                int groupTagsSize = CodedOutput.computeTagSize(fieldNumber) << 1;
                size += ((UnknownFieldSetLite)this.values[i]).getSerializedSize() + groupTagsSize;
            } else if(wireType == 5) {
                ((Integer)this.values[i]).getClass();
                size += CodedOutput.computeTagSize(fieldNumber) + 4;
            } else {
                // Wire type 4, 6 or 7 is reported as invalid, and the size is not cached.
                ErrorReporter2.report(ParseError.invalidWireType());
                return 0;
            }
        }

        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Only a mutable set accepts fields; otherwise NonInstantiable.throwUnsupported is called.
     */
    public final void addField(int tag, Object value) {
        if(this.mutable) {
            this.ensureCapacity(this.count + 1);
            int[] tags = this.tags;
            int count = this.count;
            tags[count] = tag;
            this.values[count] = value;
            this.count = count + 1;
            return;
        }
        NonInstantiable.throwUnsupported();
    }

    /**
     * An empty set writes nothing. Each field is written with the method that matches its wire
     * type, in the order the fields were added.
     */
    public final void writeTo(MessageWriter writer) throws IOException {
        if(this.count != 0) {
            writer.getClass();
            CodedOutput output = writer.output;

            for(int i = 0; i < this.count; ++i) {
                int tag = this.tags[i];
                Object value = this.values[i];
                int fieldNumber = tag >>> 3;
                int wireType = tag & 7;
                if(wireType != 0) {
                    if(wireType != 1) {
                        if(wireType != 2) {
                            if(wireType != 3) {
                                if(wireType != 5) {
                                    // An invalid wire type is reported and writing stops, leaving
                                    // the earlier fields already written.
                                    ErrorLogger3.report(ParseError.invalidWireType());
                                    return;
                                }

                                output.writeFixed32(fieldNumber, (Integer)value);
                            } else {
                                // Groups are framed by a start tag with wire type 3 and an end tag
                                // with wire type 4, with the nested set written between them.
                                output.writeTag(fieldNumber, 3);
                                ((UnknownFieldSetLite)value).writeTo(writer);
                                output.writeTag(fieldNumber, 4);
                            }
                        } else {
                            output.writeBytes(fieldNumber, (ByteString4)value);
                        }
                    } else {
                        output.writeFixed64(fieldNumber, (Long)value);
                    }
                } else {
                    output.writeUInt64(fieldNumber, (Long)value);
                }
            }

        }
    }

    /**
     * Two sets are equal only when they have the same count and the same tags and values at each
     * position, so the same fields added in another order differ. Values must not be null.
     */
    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(other == null) {
            return false;
        }
        if(!(other instanceof UnknownFieldSetLite)) {
            return false;
        }
        UnknownFieldSetLite that = (UnknownFieldSetLite)other;
        int count = this.count;
        if(count == that.count) {
            int[] tags = this.tags;
            int[] otherTags = that.tags;
            for(int i = 0; i < count; i++) {
                if(tags[i] != otherTags[i]) {
                    return false;
                }
            }

            Object[] values = this.values;
            Object[] otherValues = that.values;
            int valueCount = this.count;
            for(int i = 0; i < valueCount; i++) {
                if(!values[i].equals(otherValues[i])) {
                    return false;
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Mixes the count, then the tag hash, then the value hash, where each sequence hash starts at
     * 17. An empty set hashes to ((527*31)+17)*31+17 = 506991.
     */
    @Override
    public final int hashCode() {
        int count = this.count;
        int result = (527 + count) * 31;
        int[] tags = this.tags;
        int tagsHash = 17;
        for(int i = 0; i < count; i++) {
            tagsHash = tagsHash * 31 + tags[i];
        }

        result = (result + tagsHash) * 31;
        Object[] values = this.values;
        int valueCount = this.count;
        int valuesHash = 17;
        for(int i = 0; i < valueCount; i++) {
            valuesHash = valuesHash * 31 + values[i].hashCode();
        }

        return result + valuesHash;
    }
}
