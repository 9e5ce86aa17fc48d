/*
 * Adapts an InputStream to ByteReader. It reads unsigned bytes and big-endian 16-bit values, fills
 * buffers up to the requested length or the end of the stream, and skips bytes. End of stream
 * throws EndOfStreamException for single-byte reads and for a bulk read that got no bytes; skip
 * reports how many bytes it actually passed.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class StreamReaderAdapter implements ByteReader {
  public final InputStream stream;

  public StreamReaderAdapter(InputStream inputStream) {
    this.stream = inputStream;
  }

  @Override
  public final int readUInt16() throws IOException {
    // Big-endian: the bytes 0x12 then 0x34 give 0x1234.
    return (readUInt8() << 8) | readUInt8();
  }

  @Override
  public final int readBytes(int length, byte[] buffer) throws IOException {
    int total = 0;
    int count = 0;
    // InputStream.read may return fewer bytes than asked for, so the loop runs until the length is
    // reached or read returns -1.
    while (total < length && (count = this.stream.read(buffer, total, length - total)) != -1) {
      total += count;
    }
    // A short read that got some bytes returns the partial count instead of throwing.
    if (total == 0 && count == -1) {
      throw new EndOfStreamException();
    }
    return total;
  }

  @Override
  public final short readUInt8() throws IOException {
    int value = this.stream.read();
    if (value != -1) {
      return (short) value;
    }
    throw new EndOfStreamException();
  }

  @Override
  public final long skip(long total) throws IOException {
    if (total >= 0) {
      long remaining = total;
      while (remaining > 0) {
        long skipped = this.stream.skip(remaining);
        if (skipped > 0) {
          remaining -= skipped;
        } else {
          // When skip makes no progress, reading one byte tells the end of the stream apart from a
          // stream that simply won't skip.
          if (this.stream.read() == -1) {
            break;
          }
          remaining--;
        }
      }
      return total - remaining;
    }
    // A negative count skips nothing.
    return 0L;
  }
}
