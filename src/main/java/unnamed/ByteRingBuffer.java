/*
 * Keeps a fixed start and size with a byte array sized from them, and a position that starts at
 * zero.
 */
package unnamed;

public final class ByteRingBuffer {
    public final int start;
    public final int size;
    public final byte[] buffer;
    public  int position;


    public ByteRingBuffer(int start, int size) {
        this.start = start;
        this.size = size;
        // Twice the size minus one: size 4 gives 7 bytes, and size 0 would throw
        // NegativeArraySizeException.
        this.buffer = new byte[(size << 1) - 1];
        this.position = 0;
    }


}
