/*
 * Returns a new array holding length bytes of source from start on; System.arraycopy throws if
 * that range runs past either array.
 */
package unnamed;

public final class ByteArraySlicer implements ByteRangeCopyInterface {
    @Override
    public final byte[] copyRange(int start, int length, byte[] source) {
        byte[] slice = new byte[length];
        System.arraycopy(source, start, slice, 0, length);
        return slice;
    }
}
