/*
 * Input stream that is always at its end: every read returns -1 at once, whatever buffer, offset
 * or length is passed.
 */
package unnamed;

import java.io.InputStream;

public final class EmptyInputStream extends InputStream {
    @Override
    public final int read() {
        return -1;
    }

    @Override
    public final int read(byte[] buffer) {
        return -1;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) {
        return -1;
    }
}
