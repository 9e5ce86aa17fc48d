package unnamed;

public final class StringBuilders {
    /**
     * Appends both texts to the builder and returns its content.
     */
    public static String appendAll(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
