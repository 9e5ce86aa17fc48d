package unnamed;

public abstract class StringAppender {

    /**
     * A builder that starts with the two strings, for the caller to go on appending.
     */
    public static StringBuilder append(String str, String str2) {
        return new StringBuilder(str).append(str2);
    }
}
