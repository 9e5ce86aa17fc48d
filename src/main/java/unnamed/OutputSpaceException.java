package unnamed;

import java.io.IOException;

/**
 * Thrown when a {@link CodedOutputStream} was writing to a flat byte array and ran out of space.
 *
 */
public final class OutputSpaceException extends IOException {
  private static final long serialVersionUID = -6947486886997889499L;

  /**
   * Keeps the IndexOutOfBoundsException as cause so the original stack trace stays attached.
   */
  public OutputSpaceException(final IndexOutOfBoundsException cause) {
    super("CodedOutputStream was writing to a flat byte array and ran out of space.", cause);
  }

  /**
   * Adds position, limit and requested length, showing how far the write overran.
   */
  public OutputSpaceException(int pos, int limit, int length, IndexOutOfBoundsException cause) {
    super(
        "CodedOutputStream was writing to a flat byte array and ran out of space.: "
            + MessageBuilder3.buildMessage(pos, "Pos: ", ", limit: ")
            .append((long) limit)
            .append(", len: ")
            .append(length)
            .toString(),
        cause);
  }
}
