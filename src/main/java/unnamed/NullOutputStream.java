/*
 * Writes have no effect, but the array forms still throw on a null array or a bad range.
 */
package unnamed;

import java.io.OutputStream;

/** OutputStream that discards everything written to it. */
public final class NullOutputStream extends OutputStream {
  @Override public void write(int b) {}

  @Override public void write(byte[] bytes) {
    bytes.getClass();
  }

  @Override public void write(byte[] bytes, int off, int len) {
    bytes.getClass();
    int end = len + off;
    int length = bytes.length;
    // end < off catches int overflow and negative len. Example: length 10, off 4, len 8 gives end
    // 12, past 10, so the message comes from IndexChecker for the end index.
    if (off < 0 || end < off || end > length) {
      throw new IndexOutOfBoundsException((off >= 0 && off <= length) ? ((end >= 0 && end <= length) ? LenientFormatter.lenientFormat("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(off)) : IndexChecker.checkIndex(end, length, "end index")) : IndexChecker.checkIndex(off, length, "start index"));
    }
  }

  @Override public String toString() {
    return "ByteStreams.nullOutputStream()";
  }
}
