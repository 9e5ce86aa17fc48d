/*
 * Formats a range of a byte array as lowercase two-digit hex values, each followed by a space.
 */
package unnamed;

/** Simple hex dump/formatter utility class. */
public abstract class HexFormatter2 {
  public static String hexDump(int inclStart, int exclEnd, byte[] bytes) {
    StringBuilder sb = new StringBuilder();
    int i = inclStart;
    while (i < exclEnd) {
      // Negative bytes print unsigned, so bytes {10, -1} over 0 to 2 give "0a ff "; an empty range
      // gives "".
      sb.append(String.format("%02x ", bytes[i]));
      i++;
    }
    return sb.toString();
  }
}
