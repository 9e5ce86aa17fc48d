/*
 * Throws an IOException on every call, with a message such as "Content-Length (10) and stream
 * length (8) disagree".
 */
package unnamed;

import java.io.IOException;

public final class ContentLengthChecker {
  public static void throwContentLengthMismatch(int streamLength, long contentLength) {
    throw ContentLengthChecker.<RuntimeException>sneakyThrow(
        new IOException(
            "Content-Length ("
                + contentLength
                + ") and stream length ("
                + streamLength
                + ") disagree"));
  }

  // Throws the checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site, so the unchecked cast lets the
    // IOException pass without a throws clause.
    throw (T) thrown;
  }
}
