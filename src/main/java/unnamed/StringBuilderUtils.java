package unnamed;

public final class StringBuilderUtils {
    /**
     * A builder holding both texts, for more to be appended.
     */
    public static StringBuilder concat(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
