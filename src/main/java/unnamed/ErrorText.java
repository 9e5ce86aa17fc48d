package unnamed;

public abstract class ErrorText {
    /**
     * The prefix followed by the throwable's text, for a log line.
     */
    public static String describe(String prefix, Throwable throwable) {
        return ThrowableFormatter.format(prefix, throwable);
    }

    /**
     * Appends the error's message, or its class name when it has none, and returns the text.
     */
    public static String appendMessage(Throwable error, StringBuilder builder) {
        return ErrorMessages.build(error, builder);
    }
}
