package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * A {@link Utf8Processor} that reads and writes bytes through {@link MemoryAccessor}.
 */
public final class Utf8Coder extends Utf8Processor {

  /**
   * Returns 0 when the whole range is well-formed UTF-8 and -1 when a sequence is malformed.
   * Otherwise it returns a state value for a sequence cut off at the limit.
   */
  @Override
  public final int validate(int location, int limit, byte[] bytes) {
    // The OR of the three ints is negative if any one of them is negative. This single test checks
    // location >= 0, limit >= 0 and limit <= bytes.length.
    if ((location | limit | bytes.length - limit) >= 0) {
      long offset = location;
      final int size = (int) (limit - offset);
      // Optimize for 100% ASCII: count the leading bytes below 0x80 before decoding.
      int processed;
      asciiPrefix:
      {
        // Inputs under 16 bytes skip the word-at-a-time scan and go straight to byte decoding.
        if (size >= 16) {
          // Align to an 8 byte boundary first, then test eight bytes at a time.
          int unaligned = 8 - ((int) offset & 7);
          long index = offset;
          processed = 0;
          while (processed < unaligned) {
            if (MemoryAccessor.getByte(index++, bytes) < 0) {
              break asciiPrefix;
            }
            processed++;
          }

          // Masking the top bit of every byte gives zero only when all eight bytes are ASCII.
          while (processed + 8 <= size
              && (MemoryAccessor.getLong(MemoryAccessor.BYTE_ARRAY_BASE_OFFSET + index, bytes)
                  & 0x8080808080808080L)
              == 0L) {
            index += 8L;
            processed += 8;
          }

          // Checks the bytes left over after the last whole word, one at a time.
          while (processed < size) {
            if (MemoryAccessor.getByte(index++, bytes) < 0) {
              break;
            }
            processed++;
          }
        } else {
          processed = 0;
        }
      }

      // Stopped on a non-ASCII byte. Need to use standard utf-8 decoding.
      int remaining = size - processed;
      // processed counts only ASCII bytes, so index starts at the first byte not yet checked.
      long index = offset + processed;

      // Each pass skips an ASCII run, then checks exactly one multi-byte sequence.
      while (true) {
        byte lead = 0;
        while (remaining > 0) {
          lead = MemoryAccessor.getByte(index++, bytes);
          if (lead < 0) {
            break;
          }
          remaining--;
        }

        if (remaining == 0) {
          return 0;
        }

        // Counts the bytes left after the lead byte, including bytes beyond this sequence.
        int trailing = remaining - 1;

        // Bytes are signed, so 0x80..0xDF all compare below (byte) 0xE0. Stray continuation bytes
        // 0x80..0xBF land here and fail the >= 0xC2 test.
        if (lead < (byte) 0xE0) {
          // Two byte sequence, one trailing byte
          // Must have:
          //   1. at least one trailing byte
          //   2. lead byte >= 0xC2 (to exclude non-canonical encodings)
          //   3. trailing byte <= 0xBF (i.e. trailer between 0x80 and 0xBF)
          if (trailing == 0) {
            return lead;
          }
          // remaining is reduced before the checks because any failed check returns -1 anyway.
          remaining -= 2;
          if (lead >= (byte) 0xC2 && MemoryAccessor.getByte(index++, bytes) <= (byte) 0xBF) {
            continue;
          }
        } else if (lead < (byte) 0xF0) {
          // Three byte sequence, two trailing bytes
          // Must have:
          //   1. at least two trailing byte
          //   2. trailing bytes <= 0xBF (i.e. trailers between 0x80 and 0xBF)
          //   3. Both of the following:
          //      3.1. Lead byte != 0xE0        or next trailer > (0x9F & 0xBF) i.e. 0xA0 - 0xBF
          //      3.2. Lead byte != 0xED        or next trailer < (0xA0 & 0xBF) i.e. 0x80-0x9F
          //      (the last condition excludes surrogate [0xD800 - 0xDFFF] after 0xED byte
          if (trailing < 2) {
            return decodeTrailing(index, bytes, lead, trailing);
          }
          remaining -= 3;
          byte second = MemoryAccessor.getByte(index++, bytes);
          if (second <= (byte) 0xBF
              && (lead != (byte) 0xE0 || second >= (byte) 0xA0)
              && (lead != (byte) 0xED || second < (byte) 0xA0)
              && MemoryAccessor.getByte(index++, bytes) <= (byte) 0xBF) {
            continue;
          }
        } else {
          // 4-byte sequence with 3 trailing bytes; lead and first trailer must stay within U+10FFFF
          if (trailing < 3) {
            return decodeTrailing(index, bytes, lead, trailing);
          }
          remaining -= 4;
          int second = MemoryAccessor.getByte(index++, bytes);
          // Checks lead and second byte in one step. lead << 28 is 0 for 0xF0, 0x40000000 for 0xF4
          // and larger for 0xF5 and above. second + 112 is 0 for 0x90. So 0xF0 needs second >=
          // 0x90, 0xF4 needs second <= 0x8F, and leads above 0xF4 always fail.
          if (second <= (byte) 0xBF
              && (second + 112 + (lead << 28)) >> 30 == 0
              && MemoryAccessor.getByte(index++, bytes) <= (byte) 0xBF
              && MemoryAccessor.getByte(index++, bytes) <= (byte) 0xBF) {
            continue;
          }
        }

        // Every failed check in the three branches falls through to here.
        return -1;
      }
    }

    // Offset, limit or remaining array length is negative.
    IndexErrors.fail("Array length=%d, index=%d, limit=%d", new Object[]{bytes.length, location, limit});
    return 0;
  }

  /**
   * The String constructor turns malformed input into U+FFFD, but the input may also hold a real
   * U+FFFD. Re-encoding and comparing the bytes tells the two cases apart.
   */
  @Override
  public final String decode(int index, int size, byte[] bytes) throws ExceptionBase2 {
    String resultStr = new String(bytes, index, size, Encodings.UTF_8);
    if (resultStr.indexOf('\uFFFD') >= 0) {
      byte[] expectedByteArray = resultStr.getBytes(Encodings.UTF_8);
      byte[] actualByteArray = Arrays.copyOfRange(bytes, index, index + size);
      if (!Arrays.equals(expectedByteArray, actualByteArray)) {
        throw ExceptionBase2.create();
      }
    }
    return resultStr;
  }

  /**
   * Returns the array position just past the last byte written, not the number of bytes written.
   */
  @Override
  public final int encode(int index, int size, String input, byte[] destination) {
    long j = (long) index; // Index into byte array.
    int i = 0; // Index into char array.
    int inputLength = input.length();
    final long maxj = j + size;
    // Every char needs at least one byte. Comparing destination.length - size against index checks
    // index + size without int overflow.
    if (inputLength > size || destination.length - size < index) {
      // Not even enough room for an ASCII-encoded string.
      throw new ArrayIndexOutOfBoundsException(
          "Not enough space in output buffer to encode UTF-8 string");
    }

    // The size check above guarantees room for every ASCII char, so this loop tests no bounds.
    for (; i < inputLength; i++, j++) {
      int c = input.charAt(i);
      if (c >= 0x80) {
        break;
      }
      MemoryAccessor.putByte(destination, j, (byte) c);
    }

    if (i == inputLength) {
      return (int) j;
    }

    for (; i < inputLength; i++) {
      char c = input.charAt(i);

      if (c < 0x80 && j < maxj) {
        MemoryAccessor.putByte(destination, j++, (byte) c);
      } else if (c < 0x800 && j <= maxj - 2L) { // 11 bits, two UTF-8 bytes
        // 0xF << 6 is 0x3C0, and the byte cast keeps 0xC0. For example, c = 0xE9 gives bytes 0xC3
        // 0xA9.
        MemoryAccessor.putByte(destination, j++, (byte) ((0xF << 6) | (c >>> 6)));
        MemoryAccessor.putByte(destination, j++, (byte) (0x80 | (0x3F & c)));
      } else if ((c < Character.MIN_SURROGATE || Character.MAX_SURROGATE < c)
          && j <= maxj - 3L) { // 12 or 16 bits, three UTF-8 bytes
        // 0xF << 5 is 0x1E0, and the byte cast leaves lead bits 0xE0.
        MemoryAccessor.putByte(destination, j++, (byte) ((0xF << 5) | (c >>> 12)));
        MemoryAccessor.putByte(destination, j++, (byte) (0x80 | (0x3F & (c >>> 6))));
        MemoryAccessor.putByte(destination, j++, (byte) (0x80 | (0x3F & c)));
      } else if (j <= maxj - 4L) { // 4 UTF-8 bytes
        final char low;
        if (i + 1 == inputLength
            || !Character.isSurrogatePair(c, (low = input.charAt(++i)))) {
          throw new MalformedSurrogateException(i - 1, inputLength);
        }
        int codePoint = Character.toCodePoint(c, low);
        MemoryAccessor.putByte(destination, j++, (byte) ((0xF << 4) | (codePoint >>> 18)));
        MemoryAccessor.putByte(destination, j++, (byte) (0x80 | (0x3F & (codePoint >>> 12))));
        MemoryAccessor.putByte(destination, j++, (byte) (0x80 | (0x3F & (codePoint >>> 6))));
        MemoryAccessor.putByte(destination, j++, (byte) (0x80 | (0x3F & codePoint)));
      } else {
        // If we are surrogates and we're not a surrogate pair, always throw an
        // UnpairedSurrogateException instead of an ArrayOutOfBoundsException.
        if ((c < Character.MIN_SURROGATE || Character.MAX_SURROGATE < c)
            || (i + 1 != inputLength
                && Character.isSurrogatePair(c, input.charAt(i + 1)))) {
          throw new ArrayIndexOutOfBoundsException(
              "Not enough space in output buffer to encode UTF-8 string");
        }
        throw new MalformedSurrogateException(i, inputLength);
      }
    }

    return (int) j;
  }

  /**
   * remaining is how many trailing bytes exist, 0..2. Any other value goes to Checks.fail.
   */
  public static int decodeTrailing(long index, byte[] bytes, int byte1, int remaining) {
    switch (remaining) {
      case 0: {
        Utf8Processor processor = Utf8Support.processor;
        // A lone lead above 0xF4 can never start a valid sequence, so it is rejected at once.
        if (byte1 > (byte) 0xF4) {
          return -1;
        }
        return byte1;
      }
      case 1:
        return Utf8Support.stateAfterOneByte(byte1, MemoryAccessor.getByte(index, bytes));
      case 2:
        return Utf8Support.stateAfterTwoBytes(byte1, MemoryAccessor.getByte(index, bytes), MemoryAccessor.getByte(index + 1L, bytes));
      default:
    }

    Checks.fail();
    return 0;
  }

}
