package unnamed;

public abstract class HexFormatter {

    /** Appends the value in hexadecimal to the builder and returns the text. */
    public static String formatHex(int value, StringBuilder builder) {
        builder.append(Integer.toHexString(value));
        return builder.toString();
    }
}
