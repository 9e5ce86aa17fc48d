/*
 * Reads protobuf wire-format values from a byte array. Each method takes a start position and
 * returns the position after what it consumed, passing decoded values back through the shared
 * ParseContext fields value32, value64 and object. readVarint32 handles one-byte varints itself
 * and hands longer ones to readVarint64Slow, while fixed-width fields are read little-endian.
 * Length-delimited and group fields recurse through message schemas or parseUnknownField, and each
 * nested path raises ParseContext.depth and rejects a depth of 100 or more.
 */
package unnamed;

public abstract class WireDecoder {

    public static int readBytes(byte[] data, int pos, ParseContext result)
            throws ExceptionBase2 {
        pos = readVarint32(data, pos, result);
        final int size = result.value32;
        // A negative size comes from a length varint with its top bit set; it is rejected before
        // the bounds check.
        if (size < 0) {
            throw ExceptionBase2.negativeSize();
        } else if (size <= data.length - pos) {
            if (size == 0) {
                // A zero length shares the EMPTY_BYTES constant and leaves pos unchanged.
                result.object = CodedInput.EMPTY_BYTES;
            } else {
                result.object = CodedInput.copyFrom(pos, size, data);
                pos += size;
            }
            return pos;
        }
        throw ExceptionBase2.truncatedMessage();
    }


    /**
     * Little-endian with no bounds check, so i + 3 must lie inside buf; bytes 01 00 00 00 give 1
     * and FF FF FF FF give -1, and masking with 0xff stops each byte from sign-extending.
     */
    public static int readFixed32(int i, byte[] buf) {
        return (buf[i] & 0xff) | ((buf[i + 1] & 0xff) << 8)
                | ((buf[i + 2] & 0xff) << 16) | ((buf[i + 3] & 0xff) << 24);
    }

    /**
     * Same order over eight bytes; each byte is widened to long before shifting, because an int
     * shift of 32 or more would wrap around.
     */
    public static long readFixed64(int i, byte[] buf) {
        return ((long) buf[i] & 0xff) | (((long) buf[i + 1] & 0xff) << 8) | (((long) buf[i + 2] & 0xff) << 16) | (((long) buf[i + 3] & 0xff) << 24)
                | (((long) buf[i + 4] & 0xff) << 32) | (((long) buf[i + 5] & 0xff) << 40) | (((long) buf[i + 6] & 0xff) << 48) | (((long) buf[i + 7] & 0xff) << 56);
    }

    /**
     * Parses one element at pos, then keeps parsing while the next tag equals tag, adding each
     * message to target after making it immutable.
     */
    public static int parseRepeatedMessage(MessageFactory messageSchema, int tag, byte[] data, int pos, int limit, RandomAccessList target, ParseContext result) throws ExceptionBase2 {
        Object message = messageSchema.newMessage();
        pos = parseLengthDelimitedMessage(message, messageSchema, data, pos, limit, result);
        messageSchema.makeImmutable(message);
        result.object = message;
        target.add(message);
        while (pos < limit) {
            // start is the position after the next tag; when that tag differs, pos is returned
            // before it, so the caller reads the tag again.
            int start = readVarint32(data, pos, result);
            if (tag != result.value32) {
                return pos;
            }

            message = messageSchema.newMessage();
            // The next element is parsed from just after its tag.
            pos = parseLengthDelimitedMessage(message, messageSchema, data, start, limit, result);
            messageSchema.makeImmutable(message);
            result.object = message;
            target.add(message);
        }

        return pos;
    }

    public static int parseUnknownField(int tag, byte[] data, int pos, int limit, UnknownFieldSet2 target, ParseContext result) throws ExceptionBase2 {
        // The field number is tag >>> 3, and field 0 is invalid in the wire format.
        if (tag >>> 3 == 0) {
            throw new ExceptionBase2(
                    "Protocol message contained an invalid tag (zero).");
        }

        int size;
        CodedInput bytes;
        // The low three bits give the wire type, and the full tag is stored with each value.
        switch (tag & 7) {
            case 0: {
                pos = readVarint64(data, pos, result);
                target.storeField(tag, result.value64);
                return pos;
            }
            case 1: {
                // Needs eight bytes at pos; the position always advances by exactly 8.
                target.storeField(tag, readFixed64(pos, data));
                return pos + 8;
            }
            case 2: {
                pos = readVarint32(data, pos, result);
                size = result.value32;
                if (size < 0) {
                    throw ExceptionBase2.negativeSize();
                } else if (size <= data.length - pos) {
                    if (size == 0) {
                        bytes = CodedInput.EMPTY_BYTES;
                    } else {
                        bytes = CodedInput.copyFrom(pos, size, data);
                    }
                    target.storeField(tag, bytes);
                    return pos + size;
                }
                throw ExceptionBase2.truncatedMessage();
            }
            case 3: {
                UnknownFieldSet2 unknownFields = UnknownFieldSet2.newInstance();
                // The end tag keeps the field number with wire type 4; for example, start tag 0x0B
                // (field 1, type 3) gives end tag 0x0C.
                final int endtag = tag & ~7 | 4;
                // Raised before reading the group body, so nested groups deeper than the limit
                // fail early instead of recursing further.
                if (++result.depth >= 100) {
                    throw new ExceptionBase2(
                            "Protocol message had too many levels of nesting.  May be malicious.  "
                                    + "Use setRecursionLimit() to increase the recursion depth limit.");
                }
                int last = 0;
                // Tags are read until the end tag; each other field is parsed recursively into the
                // nested set.
                while (pos < limit) {
                    pos = readVarint32(data, pos, result);
                    last = result.value32;
                    if (last == endtag) {
                        break;
                    }
                    pos = parseUnknownField(last, data, pos, limit, unknownFields, result);
                }
                result.depth--;
                // Running past limit, or running out of data before the end tag, makes the group
                // malformed.
                if (pos > limit || last != endtag) {
                    throw ExceptionBase2.malformedMessage();
                }
                // The nested set is stored under the start-group tag.
                target.storeField(tag, unknownFields);
                return pos;
            }
            case 5: {
                target.storeField(tag, readFixed32(pos, data));
                return pos + 4;
            }
            // Wire types 4, 6 and 7 reach this branch and are rejected.
            default:
                throw new ExceptionBase2(
                        "Protocol message contained an invalid tag (zero).");
        }
    }

    /**
     * result is the first byte, already read and negative because its continuation bit is set; pos
     * points just past it, and the decoded int goes to value32.
     */
    public static int readVarint64Slow(int result, byte[] data, int pos, ParseContext target) {
        result &= 0x7f;
        int result2 = pos + 1;
        byte b = data[pos];
        // Example: bytes AC 02 give 0x2C from the first byte, then 2 shifted left by 7, so 44 +
        // 256 = 300.
        if (b >= 0) {
            target.value32 = result | (b << 7);
            return result2;
        }
        pos = result | ((b & 0x7f) << 7);
        result = result2 + 1;
        b = data[result2];
        if (b >= 0) {
            target.value32 = pos | (b << 14);
            return result;
        }
        result2 = pos | ((b & 0x7f) << 14);
        pos = result + 1;
        b = data[result];
        if (b >= 0) {
            target.value32 = result2 | (b << 21);
            return pos;
        }
        result = result2 | ((b & 0x7f) << 21);
        result2 = pos + 1;
        byte b2 = data[pos];
        if (b2 >= 0) {
            // The fifth byte is shifted by 28, so only its low four bits remain in the int.
            target.value32 = result | (b2 << 28);
            return result2;
        }
        result = result | ((b2 & 0x7f) << 28);
        pos = result2;
        // Further continuation bytes are skipped and only the low 32 bits are kept, so a negative
        // int32 sent as ten bytes still decodes.
        while (true) {// while b below 0
            result2 = pos + 1;
            b = data[pos];
            if (b < 0) {
                pos = result2;
                continue;
            }
            break;
        }

        target.value32 = result;
        return result2;
    }

    /**
     * Values 0 to 127 take one byte and return here; a negative first byte goes to
     * readVarint64Slow.
     */
    public static int readVarint32(byte[] data, int pos, ParseContext target) {
        int result = pos + 1;
        byte b = data[pos];
        if (b >= 0) {
            target.value32 = b;
            return result;
        }
        return readVarint64Slow(b, data, result, target);
    }

    /**
     * Reads a varint after pos and passes it to output.ensureCapacity, then repeats for each
     * following entry with the same tag, stopping before the first different tag.
     */
    public static int readPackedInt32s(int tag, byte[] data, int pos, int limit, RandomAccessList target, ParseContext result) {
        final IntIndexList output = (IntIndexList) target;
        pos = readVarint32(data, pos, result);
        int intLength = result.value32;
        output.ensureCapacity(intLength);
        while (pos < limit) {
            int start = readVarint32(data, pos, result);
            if (tag != result.value32) {
                return pos;
            }
            pos = readVarint32(data, start, result);
            intLength = result.value32;
            output.ensureCapacity(intLength);
        }

        return pos;
    }

    public static int readVarint64(byte[] data, int pos, ParseContext target) {
        // The first byte is sign-extended into the long, so a negative value means the
        // continuation bit is set.
        long result = data[pos++];
        if (result >= 0) {
            target.value64 = result;
            return pos;
        } else {
            // Clears the sign-extended bits, leaving the low seven.
            result &= 0x7f;
            byte b = data[pos++];
            int shift = 7;
            result |= ((long) (b & 0x7f) << shift);
            // Each later byte adds seven bits at the next shift; for example, AC 02 gives 300 as
            // in readVarint64Slow.
            while (b < 0) {
                b = data[pos++];
                shift += 7;
                result |= ((long) (b & 0x7f) << shift);
            }
        }

        target.value64 = result;
        return pos;
    }

    public static int parseNestedMessage(Object message, MessageFactory messageSchema, byte[] data, int pos, int limit, int tag, ParseContext result) throws ExceptionBase2 {
        // messageSchema must be a GeneratedMessageSchema, otherwise the cast throws.
        GeneratedMessageSchema messageSchema2 = (GeneratedMessageSchema) messageSchema;
        if (++result.depth >= 100) {
            throw new ExceptionBase2(
                    "Protocol message had too many levels of nesting.  May be malicious.  "
                            + "Use setRecursionLimit() to increase the recursion depth limit.");
        }
        // Unlike parseLengthDelimitedMessage, tag is passed on and the schema decides where the
        // message ends.
        pos = messageSchema2.parseFrom(message, data, pos, limit, tag, result);
        result.depth--;
        result.object = message;
        return pos;
    }

    public static int parseLengthDelimitedMessage(Object message, MessageFactory messageSchema, byte[] data, int pos, int limit, ParseContext result)
            throws ExceptionBase2 {
        // Fast path for one-byte lengths; a negative byte has the continuation bit set and goes to
        // readVarint64Slow with pos already past it.
        int length = data[pos++];
        if (length < 0) {
            pos = readVarint64Slow(length, data, pos, result);
            length = result.value32;
        }
        // Unlike readBytes, the length is checked against limit, so a nested message cannot extend
        // past its parent.
        if (length < 0 || length > limit - pos) {
            throw ExceptionBase2.truncatedMessage();
        }
        if (++result.depth >= 100) {
            throw new ExceptionBase2(
                    "Protocol message had too many levels of nesting.  May be malicious.  "
                            + "Use setRecursionLimit() to increase the recursion depth limit.");
        }
        // The message end serves as mergeFrom's limit and as the returned position, so parsing
        // resumes at the end of the message whatever mergeFrom consumed.
        final int prevLimit = pos + length;
        messageSchema.mergeFrom(message, data, pos, prevLimit, result);
        result.depth--;
        result.object = message;
        return prevLimit;
    }

}
