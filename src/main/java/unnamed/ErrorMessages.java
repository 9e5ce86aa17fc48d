package unnamed;

public abstract class ErrorMessages {
    /**
     * Appends the error's message, or its class name when it has none, and returns the text.
     */
    public static String build(Throwable error, StringBuilder builder) {
        String message = error.getMessage();
        return builder.append(message == null ? error.getClass().getSimpleName() : message).toString();
    }

    public static String format(int index, String prefix) {
        return prefix + index;
    }
}
