package unnamed;

import java.io.IOException;

/**
 * Indicates that a CodedOutputStream wrapping a flat byte array ran out of space.
 */
public final class ByteArrayOverflowException extends IOException {
    private static final long serialVersionUID = -6947486886997889499L;

    public ByteArrayOverflowException(final IndexOutOfBoundsException cause) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.", cause);
    }
}
