package unnamed;

/**
 * Joins three strings.
 */
public final class StringConcatenator {
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
