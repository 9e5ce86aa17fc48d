package unnamed;

public abstract class StringConcat {
    /**
     * The count between a prefix and a suffix, e.g. ", 2 failed".
     */
    public static String join(int count, String prefix, String suffix) {
        return prefix + count + suffix;
    }

    /**
     * Joins five strings in order; a null after the first appends "null".
     */
    public static String concat(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString();
    }

    /**
     * Joins two strings in order; a null second string appends "null".
     */
    public static String concat(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    /**
     * Joins three strings in order; a null after the first appends "null".
     */
    public static String concat(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * Joins two strings; a null second string appends "null".
     */
    public static String join(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    /**
     * Starts a builder with three strings in order, for the caller to append the rest.
     */
    public static StringBuilder builder(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    /**
     * Starts a builder with two strings, for StringConcatEnd.finish to complete.
     */
    public static StringBuilder begin(String first, String second) {
        return TextUtilsHelper.join(first, second);
    }
}
