/*
 * IOException for a write into a fixed byte array that ran past its end, keeping the triggering
 * IndexOutOfBoundsException as its cause.
 */
package unnamed;

import java.io.IOException;

/**
 * Indicates that a CodedOutputStream wrapping a flat byte array ran out of space.
 */
public final class OutOfSpaceException extends IOException {
    public OutOfSpaceException(int pos, int limit, int length, IndexOutOfBoundsException cause) {
        // Appends the write position, the array limit and the requested length to the fixed text,
        // so the shortfall can be read off the message.
        super("CodedOutputStream was writing to a flat byte array and ran out of space.: "
                        .concat(MessageBuilder.start(pos, "Pos: ", ", limit: ").append((long) limit)
                                .append(", len: ").append(length).toString()),
                cause);
    }

    public OutOfSpaceException(IndexOutOfBoundsException cause) {
        super(
                "CodedOutputStream was writing to a flat byte array and ran out of space.",
                cause);
    }
}
