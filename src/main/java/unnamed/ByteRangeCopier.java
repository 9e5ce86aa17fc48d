package unnamed;

import java.util.Arrays;

public final class ByteRangeCopier implements FrameTransformer {
  /**
   * Returns a copy of {@code length} bytes of {@code bytes}, starting at {@code start}.
   */
  @Override
  public final byte[] slice(int start, int length, byte[] bytes) {
    // Throws if start is outside 0..bytes.length; a range past the end is padded with zeros.
    return Arrays.copyOfRange(bytes, start, length + start);
  }
}
