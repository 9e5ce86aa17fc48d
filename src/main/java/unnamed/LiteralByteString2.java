/*
 * Byte string backed by one whole array: size is the array length, bytes are read by index, and
 * hashing and writing cover the full array. substring returns the shared EMPTY instance or a
 * BoundedByteString over the same array. equalsBytes compares against another literal with
 * Arrays.equals, against a bounded view from that view's offset, and hands any other kind back to
 * that object's equalsBytes.
 */
package unnamed;

import java.util.Arrays;

public final class LiteralByteString2 extends ByteStringBase {
    /**
     * The constructor keeps the reference it is given, so later changes to that array show through
     * this object.
     */
    public final byte[] bytes;

    public LiteralByteString2(byte[] bArr) {
        this.bytes = bArr;
    }

    @Override // unnamed.ByteStringBase
    public final byte byteAt(int i) {
        return this.bytes[i];
    }

    @Override // unnamed.ByteStringBase
    public final int partialHash(int i, int i2) {
        return ByteArrays2.hash(i, 0, i2, this.bytes);
    }

    @Override // unnamed.ByteStringBase
    public final int size() {
        return this.bytes.length;
    }

    @Override // unnamed.ByteStringBase
    public final ByteStringBase substring(int i, int i2) {
        byte[] bArr = this.bytes;
        // A zero result from checkRange returns EMPTY; otherwise the view starts at index 0 with
        // that length.
        int checkRange = ByteStringBase.checkRange(0, i2, bArr.length);
        if (checkRange == 0) {
            return ByteStringBase.EMPTY;
        }
        int i3 = 0;
        return new BoundedByteString(bArr, i3, checkRange);
    }

    @Override // unnamed.ByteStringBase
    public final void copyTo(int i, byte[] bArr) {
        // Copies the first i bytes to the start of bArr; System.arraycopy throws if i exceeds
        // either array's length.
        System.arraycopy(this.bytes, 0, bArr, 0, i);
    }

    @Override // unnamed.ByteStringBase
    public final void writeTo(IntMath intMath) throws OutputException {
        byte[] bArr = this.bytes;
        intMath.write(0, bArr.length, bArr);
    }

    @Override // unnamed.ByteStringBase
    public final boolean equalsBytes(ByteStringBase byteStringBase) {
        boolean z = byteStringBase instanceof LiteralByteString2;
        byte[] bArr = this.bytes;
        if (z) {
            byte[] bArr2 = ((LiteralByteString2) byteStringBase).bytes;
            return Arrays.equals(bArr, bArr2);
        } else if (byteStringBase instanceof BoundedByteString) {
            byte[] bArr3 = this.bytes;
            BoundedByteString boundedByteString = (BoundedByteString) byteStringBase;
            int i = boundedByteString.length;
            int length = bArr3.length;
            // If this array is longer than the view, checkIndex is called and the result is false;
            // otherwise the view's bytes from its offset are compared against this array for this
            // array's length.
            if (length <= i) {
                if (length > i) {
                    Preconditions2.fail(ResolutionFormatter.format(length, i, "Ran off end of other: 0, ", ", "));
                    return false;
                } else if (z) {
                    return ByteStringBase.equalsRange(bArr3, 0, 0, ((LiteralByteString2) byteStringBase).bytes, length);
                } else {
                    if (byteStringBase instanceof BoundedByteString) {
                        byte[] bArr4 = boundedByteString.bytes;
                        return ByteStringBase.equalsRange(bArr3, 0, boundedByteString.offset, bArr4, length);
                    }
                    ByteStringBase substring = byteStringBase.substring(0, length);
                    ByteStringBase substring2 = substring(0, length);
                    return substring.equals(substring2);
                }
            } else {
                IndexChecks.checkIndex(length);
                return false;
            }
        } else {
            // Any other implementation is asked to compare itself against this one.
            return byteStringBase.equalsBytes(this);
        }
    }
}
