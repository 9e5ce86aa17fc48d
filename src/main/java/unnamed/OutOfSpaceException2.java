package unnamed;

import java.io.IOException;

/**
 * Thrown when a CodedOutputStream writing to a flat byte array runs out of space.
 */
public final class OutOfSpaceException2 extends IOException {

  /**
   * concat appends fieldName to the fixed message and throws NullPointerException when fieldName
   * is null.
   */
  public OutOfSpaceException2(String fieldName, IndexOutOfBoundsException cause) {
    super(
        "CodedOutputStream was writing to a flat byte array and ran out of space.: ".concat(fieldName),
        cause);
  }

  /**
   * The message carries no field name.
   */
  public OutOfSpaceException2(IndexOutOfBoundsException cause) {
    super("CodedOutputStream was writing to a flat byte array and ran out of space.", cause);
  }
}
