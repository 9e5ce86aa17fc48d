package unnamed;

public abstract class StringAppender3 {

    /** Appends the two strings to the builder and returns its text. */
    public static String join(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
