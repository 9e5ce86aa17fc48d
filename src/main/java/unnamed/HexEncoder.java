/*
 * Hex encoder that precomputes a 512-entry lookup table from a 16-digit alphabet, so each byte is
 * appended with two table reads.
 */
package unnamed;

import java.io.IOException;

public final class HexEncoder extends StandardEncoding {
   public final char[] hexChars = new char[512];

   public HexEncoder(EncodingAlphabet alphabet) {
      super(alphabet, (Character)null);
      // Only alphabets of exactly 16 characters are accepted; any other length fails in the
      // constructor.
      if (alphabet.chars.length != 16) {
         UnsupportedUtil.unsupported();
         throw null;
      } else {
         // The first 256 entries hold the digit of the high nibble, the next 256 the digit of the low nibble.
         for(int value = 0; value < 256; ++value) {
            char[] hexChars = this.hexChars;
            char[] digits = alphabet.chars;
            // For example, value 171 stores digits[10] at entry 171 and digits[11] at entry 427.
            hexChars[value] = digits[value >>> 4];
            hexChars[value | 256] = digits[value & 15];
         }

      }
   }

   @Override
   public final void appendHex(StringBuilder builder, byte[] bytes, int length) throws IOException {
      IndexMessageBuilder.checkPositionIndexes(0, length, bytes.length);

      for(int index = 0; index < length; ++index) {
         // Masking maps negative bytes into 0–255, so byte -1 becomes 255.
         int value = bytes[index] & 255;
         char[] hexChars = this.hexChars;
         builder.append(hexChars[value]);
         builder.append(hexChars[value | 256]);
      }

   }
}
