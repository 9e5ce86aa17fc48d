/*
 * Holds a FieldMap of extension fields plus a frozen flag, and supplies static helpers that size
 * and write one field value in a tag-prefixed, protobuf-style wire encoding. makeImmutable, clone
 * and equals each call checkState on the map and then read its entry count. The frozen flag makes
 * freezing a one-time step. computeElementSize and writeElement switch on the same type ordinals
 * and must stay in step: for every case, the byte count from the first has to equal the number of
 * bytes the second emits.
 */
package unnamed;

import java.util.Map;

public final class ExtensionSet {
    static {
        // Building a frozen empty instance at class load runs the freezing path once before any
        // other use of the class.
        new ExtensionSet(0);
    }

    public final FieldMap fields;
    /**
     * Set only after makeImmutable completes; every later call returns at once.
     */
    public boolean frozen;

    /**
     * The int argument is ignored; it only selects the constructor that freezes the new empty set,
     * and the second makeImmutable call returns early because frozen is already true.
     */
    public ExtensionSet(int dummy) {
        this.fields = new FieldMap();
        makeImmutable();
        makeImmutable();
    }

    public ExtensionSet() {
        this.fields = new FieldMap();
    }

    /**
     * Freezing succeeds only while the map holds no entries; with entries the call throws before
     * any flag changes. Otherwise the map is marked immutable if it is not already, and frozen is
     * set last, so a throw leaves the set unfrozen.
     */
    public final void makeImmutable() {
        if (this.frozen) {
            return;
        }
        FieldMap map = this.fields;
        map.checkState();
        if (map.entryCount > 0) {
            map.firstEntry();
            throw null;
        }
        if (!map.immutable) {
            map.checkState();
            Object[] entries = map.entries;
            if (entries != null && map.entryCount > 0) {
                throw ExceptionFactory.create(entries[0]);
            }
            map.immutable = true;
        }
        this.frozen = true;
    }

    @Override
    public final Object clone() {
        ExtensionSet extensionSet = new ExtensionSet();
        FieldMap map = this.fields;
        map.checkState();
        if (map.entryCount <= 0) {
            return extensionSet;
        }
        map.firstEntry();
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExtensionSet)) {
            return false;
        }
        FieldMap map = this.fields;
        FieldMap otherMap = ((ExtensionSet) obj).fields;
        // Entry counts and key sets are compared first, so sets of different sizes or with
        // different keys return false without any value being examined.
        map.checkState();
        int i = map.entryCount;
        otherMap.checkState();
        if (i != otherMap.entryCount) {
            return false;
        }
        if (!map.keySet().equals(otherMap.keySet())) {
            return false;
        }
        for (Object item : map.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            Object key = entry.getKey();
            Object value = entry.getValue();
            otherMap.get(key);
            if (value != null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Delegates to the field map, so the hash follows the map's contents.
        return this.fields.hashCode();
    }

    /**
     * Returns the encoded size in bytes of one field: the tag for field number i plus the value's
     * payload, chosen by the type's ordinal. Fixed-width cases only cast obj, which still throws
     * ClassCastException for a value of the wrong boxed type.
     */
    public static int computeElementSize(Callbacks type, int i, Object obj) {
        // The field number is shifted left three bits to leave room for the wire type before
        // sizing, using the same 9 and 352 constants that case 12 applies inline.
        int tagSize = Int32Sizes.scaledBits(i << 3, 9, 352) >>> 6;
        if (type == Callbacks.GROUP) {
            // Groups carry both a start and an end tag.
            tagSize <<= 1;
        }
        int i2;
        switch (type.ordinal()) {
            case 0:
                ((Double) obj).getClass();
                i2 = 8;
                break;
            case 1:
                ((Float) obj).getClass();
                i2 = 4;
                break;
            case 2:
                // The varint size of a 64-bit value is (640 - leadingZeros * 9) >>> 6: for 0 this
                // is 64 >>> 6 = 1 byte, and a value with the top bit set gives 640 >>> 6 = 10
                // bytes.
                i2 = 640 - Long.numberOfLeadingZeros((Long) obj) * 9 >>> 6;
                break;
            case 3:
                i2 = 640 - Long.numberOfLeadingZeros((Long) obj) * 9 >>> 6;
                break;
            case 4:
                i2 = Int64Sizes.scaledBits(9, 640, ((Integer) obj).intValue()) >>> 6;
                break;
            case 5:
                ((Long) obj).getClass();
                i2 = 8;
                break;
            case 6:
                ((Integer) obj).getClass();
                i2 = 4;
                break;
            case 7:
                ((Boolean) obj).getClass();
                i2 = 1;
                break;
            case 8: {
                int length;
                if (obj instanceof ElementSource) {
                    length = ((ElementSource) obj).size();
                } else {
                    length = Utf8Sizes.encodedLength((String) obj);
                }
                // Length-delimited payload: the size of the varint holding the byte length, plus
                // the bytes themselves.
                i2 = (Int32Sizes.scaledBits(length, 9, 352) >>> 6) + length;
                break;
            }
            case 9:
                // The payload is only the message size, with no length prefix, because a group is
                // bounded by start and end tags instead.
                i2 = ((SizedMessage) (SchemaBase) obj).computeSize(null);
                break;
            case 10: {
                if (obj instanceof LazyMessage) {
                    obj.getClass();
                    throw null;
                }
                int messageSize = ((SizedMessage) (SchemaBase) obj).computeSize(null);
                // Embedded messages are length-prefixed, so the size of the length varint is added
                // to the message size.
                i2 = (Int32Sizes.scaledBits(messageSize, 9, 352) >>> 6) + messageSize;
                break;
            }
            case 11: {
                int length;
                if (obj instanceof ElementSource) {
                    length = ((ElementSource) obj).size();
                } else {
                    length = ((byte[]) obj).length;
                }
                i2 = (Int32Sizes.scaledBits(length, 9, 352) >>> 6) + length;
                break;
            }
            case 12:
                // The 32-bit varint size is (352 - leadingZeros * 9) >>> 6: 300 has 23 leading
                // zeros, so 352 - 207 = 145, and 145 >>> 6 = 2 bytes. A value of 0 gives 1 byte,
                // and any value with the top bit set gives 5.
                i2 = 352 - Integer.numberOfLeadingZeros((Integer) obj) * 9 >>> 6;
                break;
            case 13:
                i2 = Int64Sizes.scaledBits(9, 640, ((Integer) obj).intValue()) >>> 6;
                break;
            case 14:
                ((Integer) obj).getClass();
                i2 = 4;
                break;
            case 15:
                ((Long) obj).getClass();
                i2 = 8;
                break;
            case 16: {
                int iIntValue = (Integer) obj;
                // Zigzag mapping (n << 1) ^ (n >> 31) turns small negatives into small unsigned
                // values: -1 becomes 1, 1 becomes 2 and -2 becomes 3, so they are sized as short
                // varints.
                i2 = Int32Sizes.scaledBits(iIntValue << 1 ^ iIntValue >> 31, 9, 352) >>> 6;
                break;
            }
            case 17: {
                long jLongValue = (Long) obj;
                // Same zigzag mapping over 64 bits, with n >> 63 spreading the sign across the
                // mask.
                i2 = Int64Sizes.scaledBits(9, 640, jLongValue << 1 ^ jLongValue >> 63) >>> 6;
                break;
            }
            default:
                Unreachable.report("There is no way to get here, but the compiler thinks otherwise.");
                return 0;
        }
        // Payload size plus tag size; the tag size was doubled above for groups.
        return i2 + tagSize;
    }

    /**
     * Writes one field in the layout that computeElementSize measures: a tag carrying the type's
     * wire type, then the value encoded according to its ordinal. Groups skip the switch and take
     * the framed path at the end.
     */
    public static void writeElement(ProtoWriter writer, Callbacks type, int i, Object obj) {
        if (type != Callbacks.GROUP) {
            writer.writeTag(i, type.wireType);
            switch (type.ordinal()) {
                case 0:
                    // Raw bit patterns are written, so NaN payloads and negative zero survive
                    // unchanged.
                    writer.writeFixed64(Double.doubleToRawLongBits(((Double) obj).doubleValue()));
                    break;
                case 1:
                    writer.writeFixed32(Float.floatToRawIntBits(((Float) obj).floatValue()));
                    break;
                case 2:
                    writer.writeUInt64(((Long) obj).longValue());
                    break;
                case 3:
                    writer.writeUInt64(((Long) obj).longValue());
                    break;
                case 4:
                    writer.writeInt32(((Integer) obj).intValue());
                    break;
                case 5:
                    writer.writeFixed64(((Long) obj).longValue());
                    break;
                case 6:
                    writer.writeFixed32(((Integer) obj).intValue());
                    break;
                case 7:
                    writer.writeByte(((Boolean) obj).booleanValue() ? (byte) 1 : (byte) 0);
                    break;
                case 8:
                    if (obj instanceof ElementSource) {
                        ElementSource elementSource = (ElementSource) obj;
                        // Length-delimited values write their byte count before the bytes,
                        // matching the prefix counted in computeElementSize.
                        writer.writeUInt32(elementSource.size());
                        elementSource.writeTo(writer);
                        break;
                    } else {
                        String str = (String) obj;
                        writer.writeString(str);
                        break;
                    }
                case 9:
                    ((SchemaBase) obj).writeTo(writer);
                    break;
                case 10:
                    SchemaBase schemaBase2 = (SchemaBase) obj;
                    // The length prefix comes from computeSize, so it must equal the number of
                    // bytes writeTo then produces.
                    writer.writeUInt32(((SizedMessage) schemaBase2).computeSize(null));
                    schemaBase2.writeTo(writer);
                    break;
                case 11:
                    if (!(obj instanceof ElementSource)) {
                        byte[] bArr = (byte[]) obj;
                        int length = bArr.length;
                        writer.writeUInt32(length);
                        writer.writeBytes(0, length, bArr);
                        break;
                    } else {
                        ElementSource elementSource2 = (ElementSource) obj;
                        writer.writeUInt32(elementSource2.size());
                        elementSource2.writeTo(writer);
                        break;
                    }
                case 12:
                    writer.writeUInt32((Integer) obj);
                    break;
                case 13:
                    writer.writeInt32(((Integer) obj).intValue());
                    break;
                case 14:
                    writer.writeFixed32(((Integer) obj).intValue());
                    break;
                case 15:
                    writer.writeFixed64(((Long) obj).longValue());
                    break;
                case 16:
                    int iIntValue = ((Integer) obj).intValue();
                    // Zigzag encoding again: -3 is written as (-6) ^ (-1) = 5.
                    writer.writeUInt32((iIntValue << 1) ^ (iIntValue >> 31));
                    break;
                case 17:
                    long jLongValue = ((Long) obj).longValue();
                    writer.writeUInt64((jLongValue << 1) ^ (jLongValue >> 63));
                    break;
                default:
                    break;
            }
            return;
        }
        SchemaBase schemaBase3 = (SchemaBase) obj;
        // Wire types 3 and 4 are the start-group and end-group markers that frame the group's
        // fields.
        writer.writeTag(i, 3);
        schemaBase3.writeTo(writer);
        writer.writeTag(i, 4);
    }
}
