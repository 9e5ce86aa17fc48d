package unnamed;

/**
 * Starts a builder with two strings, for the caller to append more.
 */
public final class TextUtilsHelper {
    public static StringBuilder join(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
