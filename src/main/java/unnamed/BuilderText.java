package unnamed;

public abstract class BuilderText {
    /**
     * Appends the four texts to the builder and returns its content.
     */
    public static String append(StringBuilder builder, String first, String second, String third, String fourth) {
        return builder.append(first).append(second).append(third).append(fourth).toString();
    }
}
