package unnamed;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class RandomIdGenerator {

   public static String createRandomId() {
      UUID uuid = UUID.randomUUID();
      ByteBuffer buffer = ByteBuffer.wrap(new byte[17]);
      buffer.putLong(uuid.getMostSignificantBits());
      buffer.putLong(uuid.getLeastSignificantBits());
      byte[] bytes = buffer.array();
      // Keep the original first byte in the spare slot, then force its high nibble to 7.
      bytes[16] = bytes[0];
      bytes[0] = (byte)(bytes[0] & 15 | 112);
      // Flags 11 give URL-safe Base64 with no padding or line breaks. The 22 characters cover all
      // 16 UUID bytes in 132 bits.
      return new String(Base64.encode(bytes, 11), Charset.defaultCharset()).substring(0, 22);
   }
}
