package unnamed;

import java.nio.ByteBuffer;

/**
 * Utility methods for working with {@link ByteBuffer}.
 */
public abstract class ByteBuffers {

  /**
   * Returns quietly for direct buffers; heap buffers go to Preconditions2.fail.
   */
  public static void requireDirect(ByteBuffer byteBuffer) {
    if (byteBuffer.isDirect()) {
      return;
    }
    Preconditions2.fail("byteBuffer must be a direct ByteBuffer.");
  }
}
