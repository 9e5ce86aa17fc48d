/*
 * Appends one String.format result for each byte from index start up to, but not including, end;
 * when start is at or past end it returns an empty string.
 */
package unnamed;

public abstract class ByteFormatter {
    public static String formatRange(int start, int end, byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        while (start < end) {
            sb.append(String.format("", Byte.valueOf(bytes[start])));
            start++;
        }
        return sb.toString();
    }
}
