/*
 * Byte-buffer operations over a byte-array wrapper. Reading a byte delegates to the wrapper.
 * Slicing checks the range against the array length, then builds a new wrapper from that range.
 */
package unnamed;

public final class ByteArrayOperator implements ByteBufferOps {
    @Override
    public final byte byteAt(ads_mobile_sdk.se4 buf, int index) {
        return buf.a(index);
    }

    @Override
    public final ads_mobile_sdk.se4 slice(ads_mobile_sdk.se4 buf, int from, int until) {
        // For an array of length 10, from=2 and until=5 passes and gives a 3-byte slice; from=6
        // and until=5 takes the out-of-bounds path.
        if (from < 0 || from > until || until > buf.a.length || from > until || until > buf.a.length) {
            IndexThrower.throwIndexOutOfBounds();
            return null;
        }
        return new ads_mobile_sdk.se4(ads_mobile_sdk.se4.a(from, until - from, buf.a));
    }

    @Override
    public final void reset(int[] table) {

    }
}
