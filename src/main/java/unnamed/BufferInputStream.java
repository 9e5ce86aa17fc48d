package unnamed;

import java.io.InputStream;

public final class BufferInputStream extends InputStream {
   public final Buffer2 source;

   public BufferInputStream(Buffer2 source) {
      this.source = source;
   }

   @Override
   public final int available() {
      // Clamps the long size to an int; for example, a 3,000,000,000-byte buffer reports
      // 2147483647.
      return (int)Math.min(this.source.size, 2147483647L);
   }

   @Override
   public final void close() {
   }

   @Override
   public final int read() {
      Buffer2 buffer = this.source;
      // Masks the byte to 0..255 and returns -1 once the buffer is empty.
      return buffer.size > 0L ? buffer.readByte() & 255 : -1;
   }

   @Override
   public final String toString() {
      return this.source + ".inputStream()";
   }

   @Override
   public final int read(byte[] bytes, int offset, int count) {
      return this.source.read(bytes, offset, count);
   }
}
