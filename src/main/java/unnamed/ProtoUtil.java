package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/** Shared constants and helpers: UTF-8 charset, an empty byte array, a null check and a long hash. */
public abstract class ProtoUtil {
  /** Pre-resolved UTF-8 Charset. */
  public static final Charset UTF8;

  static {
    UTF8 = Charset.forName("UTF-8");
    // These two lookups only check that the charsets exist; the results are discarded.
    Charset.forName("US-ASCII");
    Charset.forName("ISO-8859-1");
    byte[] ByteString2 = new byte[0];
    EMPTY_BYTES = ByteString2;
    ByteBuffer.wrap(ByteString2);
    // A ParseError from the zero-length reader is reported, not thrown, so class initialization
    // still completes.
    CodedReader it = new CodedReader(ByteString2, 0, 0, false);
    try { it.setLimit(0); } catch (ParseError invalidProtocolBufferException) {
      ErrorReporter5.report(invalidProtocolBufferException);
    }
  }

  /** Shared zero-length byte array. */
  public static final byte[] EMPTY_BYTES;

  /** Reports {@code message} through NullPointerThrower if {@code object} is null. */
  public static void checkNotNull(Object object, String message) {
    if (object != null) return;
    NullPointerThrower.throwNullPointer(message);
  }

  /** 32-bit hash of a signed 64-bit value: {@code (int)(value ^ (value >>> 32))}. */
  public static int longHash(long j) {
    // Folds the high word into the low word. For example, 0x100000001 gives 1 ^ 1 = 0.
    return (int) (j ^ (j >>> 32));
  }
}
