package unnamed;

/** Failure of the renderer init tasks. */
public final class ArgumentFailure {

    private ArgumentFailure() {
    }

    /** Rejects an argument with this message. */
    public static void reject(String message) {
        throw new IllegalArgumentException(message);
    }
}
