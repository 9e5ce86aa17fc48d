package unnamed;

public abstract class InputErrors {
    /**
     * Rejects an entered value; the message tells the user what to change.
     */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
