package unnamed;

public abstract class ErrorReporter3 {
    /**
     * Rejects the user's input with the message.
     */
    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }
}
