package unnamed;

public abstract class BuilderPath {
    /**
     * Appends both texts to the builder and returns its content.
     */
    public static String append(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
