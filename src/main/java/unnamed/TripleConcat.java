package unnamed;

public abstract class TripleConcat {

    /**
     * Joins three strings in order; a null after the first appends "null".
     */
    public static String concat(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }
}
