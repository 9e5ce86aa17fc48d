/*
 * A BytesSource whose bytes() returns the ISO-8859-1 encoding of a constant string instead of the
 * array passed to its constructor.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public final class EmptyBytesSource extends BytesSource {
    public EmptyBytesSource(byte[] array) {
        super(array);
    }

    @Override
    public final byte[] bytes() {
        return "".getBytes(StandardCharsets.ISO_8859_1);
    }
}
