/*
 * Output stream that keeps no data and only adds each write's byte count to count.
 */
package unnamed;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {
    public long count;

    @Override
    public final void write(int i) {
        this.count++;
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) {
        // Adds length as given without reading the array.
        this.count += length;
    }
}
