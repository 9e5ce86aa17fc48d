/*
 * Byte sequence backed directly by a whole array starting at index 0. It implements the
 * MessageBase2 operations: indexed reads, prefix slicing, copying, writing to a sink, partial
 * hashing and content comparison.
 */
package unnamed;

import java.util.Arrays;

public final class LiteralByteString extends MessageBase2 {
    /**
     * Stored as given, so later changes to the caller's array show through.
     */
    public final byte[] data;

    public LiteralByteString(byte[] bytes) {
        data = bytes;
    }

    @Override public byte byteAt(int index) {
        return data[index];
    }

    @Override public int size() {
        return data.length;
    }

    /**
     * The length comes from ByteSequence.checkRange(0, end, size). A zero length returns the
     * shared EMPTY; otherwise the result is a BoundedByteSequence over this array from index 0.
     */
    @Override public MessageBase2 substring(int begin, int end) {
        int length = ByteSequence.checkRange(0, end, data.length);
        return length == 0 ? ByteSequence.EMPTY : new BoundedByteSequence(data, 0, length);
    }

    /**
     * Copies the first n bytes to the start of dest; arraycopy throws if n exceeds either array's
     * length.
     */
    @Override public void copyTo(int n, byte[] dest) {
        System.arraycopy(data, 0, dest, 0, n);
    }

    @Override public void writeTo(ByteSink sink) throws SinkException {
        sink.write(0, data.length, data);
    }

    /**
     * Two LiteralByteString objects compare as whole arrays. A BoundedByteSequence shorter than
     * this array is reported through LengthErrors.tooLarge and yields false. Any other sequence
     * type gets the comparison through its own contentEquals, with this object as the argument.
     */
    @Override public boolean contentEquals(ByteSequence other) {
        if (other instanceof LiteralByteString) {
            return Arrays.equals(data, ((LiteralByteString) other).data);
        }
        if (other instanceof BoundedByteSequence) {
            BoundedByteSequence rope = (BoundedByteSequence) other;
            int ropeEnd = rope.length;
            int segLen = data.length;
            if (segLen <= ropeEnd) {
                if (segLen <= ropeEnd) {
                    if (other instanceof LiteralByteString) {
                        return ByteSequence.regionEquals(data, 0, 0, ((LiteralByteString) other).data, segLen);
                    }
                    if (other instanceof BoundedByteSequence) {
                        // Compares segLen bytes of this array from 0 with the rope's backing bytes
                        // from its offset.
                        return ByteSequence.regionEquals(data, 0, rope.offset, rope.bytes, segLen);
                    }
                    return other.substring(0, segLen).equals(substring(0, segLen));
                }
                RangeErrors.ranOffEnd(String.valueOf(segLen).length() + 27 + String.valueOf(ropeEnd).length(), segLen, ropeEnd);
                return false;
            }
            LengthErrors.tooLarge(String.valueOf(segLen).length() + 18 + String.valueOf(segLen).length(), segLen);
            return false;
        }
        return other.contentEquals(this);
    }

    /**
     * Hashes the whole array from index 0 through HashHelper, passing n and n2 through unchanged.
     */
    @Override public int partialHash(int n, int n2) {
        return HashHelper.partialHash(n, 0, n2, data);
    }
}
