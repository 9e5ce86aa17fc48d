/*
 * Returns a new array holding exactly len bytes copied from src, starting at index off.
 */
package unnamed;

public final class ByteRangeCopier2 implements ByteBlockTransform {
    public ByteRangeCopier2() {
    }

    @Override // unnamed.ByteBlockTransform
    public final byte[] transform(int off, int len, byte[] src) {
        byte[] copy = new byte[len];
        System.arraycopy(src, off, copy, 0, len);
        return copy;
    }
}
