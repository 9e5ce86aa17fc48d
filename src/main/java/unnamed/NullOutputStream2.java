/*
 * Output stream that discards every byte, while still rejecting null arrays and out-of-range
 * offset and length pairs.
 */
package unnamed;

import java.io.OutputStream;

public final class NullOutputStream2 extends OutputStream {
   @Override
   public final String toString() {
      return "ByteStreams.nullOutputStream()";
   }

   @Override
   public final void write(byte[] b, int off, int len) {
      b.getClass();
      // For example, off 2 and len 3 need b.length of at least 5.
      IndexChecks.checkPositionIndexes(off, len + off, b.length);
   }

   @Override
   public final void write(byte[] b) {
      b.getClass();
   }

   @Override
   public final void write(int b) {
   }
}
