package unnamed;

public abstract class StringAppender {

    /**
     * A builder that starts with the two strings, for the caller to go on appending.
     */
    public static StringBuilder append(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
