/*
 * Parses protobuf fields that have no known mapping into an UnknownFieldSetLite. getUnknownFields
 * gives a message its own mutable field set in place of the shared default. parseUnknownField
 * reads one field at the reader's current tag and recurses for groups. Each stored value is keyed
 * by a tag rebuilt from the field number and wire type.
 */
package unnamed;

import java.io.IOException;

public final class UnknownFieldSetParser {
    public static UnknownFieldSetLite getUnknownFields(Object msg) {
        MessageDescriptor descriptor = (MessageDescriptor) msg;
        UnknownFieldSetLite unkObj = descriptor.unknownFields;
        // Replacing the shared default keeps writes to this message's set from reaching other
        // messages. The first call stores a new mutable set with room for 8 entries on the
        // message, and later calls return that set.
        if (unkObj == UnknownFieldSetLite.DEFAULT_INSTANCE) {
            unkObj = new UnknownFieldSetLite(0, new int[8], new Object[8], true);
            descriptor.unknownFields = unkObj;
        }
        return unkObj;
    }

    /**
     * Reads the field at the reader's current tag and stores it in {@code fieldSet}.
     *
     * @return {@code true} unless the tag is an end-group tag.
     */
    public static boolean parseUnknownField(int currentDepth, final WireReader reader, final Object fieldSet)
            throws IOException {
        final WireInput input = reader.input;
        final int tag = reader.tag;
        // A tag holds the field number above the low 3 bits and the wire type in them; for
        // example, tag 26 is field 3 with wire type 2 (length-delimited).
        final int fieldNumber = tag >>> 3;
        final int wireType = tag & 0x07;
        switch (wireType) {
            case 0:
                reader.requireWireType(0);
                long varintValue = input.readInt64();
                ((UnknownFieldSetLite) fieldSet).storeField(fieldNumber << 3, varintValue);
                return true;
            case 1:
                reader.requireWireType(1);
                long fixed64Value = input.readFixed64();
                ((UnknownFieldSetLite) fieldSet).storeField(fieldNumber << 3 | 1, fixed64Value);
                return true;
            case 2:
                ByteString4 value = reader.readBytes();
                ((UnknownFieldSetLite) fieldSet).storeField(fieldNumber << 3 | 2, value);
                return true;
            case 3:
            {
                // For a group on field 5, groupTag is 40, endGroupTag is 44, and the finished set
                // is stored under key 43.
                UnknownFieldSetLite subFields = new UnknownFieldSetLite(0, new int[8], new Object[8], true);
                final int groupTag = fieldNumber << 3;
                final int endGroupTag = groupTag | 4;
                // Depth is raised before the check, so nesting that would reach 100 levels fails
                // with ParseError rather than recursing further.
                currentDepth++;
                if (currentDepth >= 100) {
                    throw new ParseError("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
                }
                // Nested fields are read until getFieldNumber returns Integer.MAX_VALUE or a
                // nested call returns false on an end-group tag.
                while (reader.getFieldNumber() != Integer.MAX_VALUE) {
                    if (!parseUnknownField(currentDepth, reader, subFields)) {
                        break;
                    }
                }
                // The loop can stop at end of input or on any end-group tag, so the last tag must
                // be this group's own end-group tag.
                if (endGroupTag != reader.tag) {
                    throw new ParseError("Protocol message end-group tag did not match expected tag.");
                }
                // The nested set is made immutable before it is stored in the parent.
                if (subFields.isMutable) {
                    subFields.isMutable = false;
                }
                ((UnknownFieldSetLite) fieldSet).storeField(groupTag | 3, subFields);
                return true;
            }
            case 4:
                // Returning false hands the end-group tag back to the enclosing group's loop,
                // which then checks it.
                return false;
            case 5:
                reader.requireWireType(5);
                int fixed32Value = input.readFixed32();
                ((UnknownFieldSetLite) fieldSet).storeField(fieldNumber << 3 | 5, fixed32Value);
                return true;
            default:
                // Wire types 6 and 7 are not defined and fail here.
                throw ParseError.invalidWireType();
        }
    }
}
