package unnamed;

public abstract class TextJoin {
    /**
     * Joins the three texts in order.
     */
    public static String of(String first, String separator, String last) {
        return new StringBuilder(first).append(separator).append(last).toString();
    }
}
