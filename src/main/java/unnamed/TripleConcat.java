package unnamed;

public abstract class TripleConcat {

    /**
     * Joins three strings in order; a null after the first appends "null".
     */
    public static String concat(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3).toString();
    }
}
