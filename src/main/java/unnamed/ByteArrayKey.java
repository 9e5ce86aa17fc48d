package unnamed;

import java.util.Arrays;

/**
 * Value key made of a type, an offset, a length and a byte array; keys are equal when all four
 * match, comparing the arrays by content.
 */
public final class ByteArrayKey {
    public final int type;
    public final byte[] bytes;
    public final int offset;
    public final int length;

    public ByteArrayKey(final int type, final int offset, final int length, final byte[] bytes){
        this.type = type;
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final boolean equals(final Object other){
        if (this == other){
            return true;
        }

        if (other == null) {
            return false;
        }

        if (getClass() != other.getClass()){
            return false;
        }

        final ByteArrayKey that = (ByteArrayKey) other;

        // The whole array is compared by content, not just the offset and length slice. Two null
        // arrays are equal.
        return this.type == that.type
                && this.offset == that.offset
                && this.length == that.length
                && Arrays.equals(this.bytes, that.bytes);
    }

    @Override
    public final int hashCode(){
        int result = type;
        // Hashes the same four fields as equals. Example: type 1, null bytes, offset 0, length 0
        // gives 29791.
        result = 31 * result + Arrays.hashCode(bytes);
        result = 31 * result + offset;
        result = 31 * result + length;
        return result;
    }
}
