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
    public static String concat(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5).toString();
    }

    /**
     * Joins two strings in order; a null second string appends "null".
     */
    public static String concat(String str, String str2) {
        return new StringBuilder(str).append(str2).toString();
    }

    /**
     * Joins three strings in order; a null after the first appends "null".
     */
    public static String concat(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3).toString();
    }

    /**
     * Joins two strings; a null second string appends "null".
     */
    public static String join(String str, String str2) {
        return new StringBuilder(str).append(str2).toString();
    }

    /**
     * Starts a builder with three strings in order, for the caller to append the rest.
     */
    public static StringBuilder builder(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3);
    }

    /**
     * Starts a builder with two strings, for StringConcatEnd.finish to complete.
     */
    public static StringBuilder begin(String str, String str2) {
        return TextUtilsHelper.join(str, str2);
    }
}
