package unnamed;

public abstract class Notifier {
    /**
     * Throws SecurityException with the given message.
     */
    public static void fail(String message) {
        throw new SecurityException(message);
    }
}
