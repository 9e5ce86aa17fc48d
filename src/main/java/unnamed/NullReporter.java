package unnamed;

public abstract class NullReporter {
    /**
     * Throws NullPointerException with the given message.
     */
    public static void report(String message) {
        throw new NullPointerException(message);
    }
}
