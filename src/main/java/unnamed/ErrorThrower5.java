package unnamed;

public final class ErrorThrower5 {

    /**
     * Throws an IllegalArgumentException whose message is the prefix followed by both values.
     */
    public static void throwWithMessage(Object expected, Object actual, String prefix) {

        // Values are appended with no separator, so prefix "got ", 3 and 4 give "got 34".
        String message = new StringBuilder(prefix).append(expected).append(actual).toString();

        throw new IllegalArgumentException(message);
    }
}
