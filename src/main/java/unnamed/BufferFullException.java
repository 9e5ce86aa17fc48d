/*
 * Signals that a flat-array coded output ran out of room, and keeps the original index error as
 * its cause.
 */
package unnamed;

import java.io.IOException;

public final class BufferFullException extends IOException {
    public BufferFullException(IndexOutOfBoundsException indexOutOfBoundsException) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.", indexOutOfBoundsException);
    }
}
