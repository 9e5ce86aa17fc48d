package unnamed;

/** An exception used to wrap another exception */
public final class WrappedCheckedException extends Exception {
    /** Default constructor. */
    public WrappedCheckedException() {}

    /** Wraps the given cause. */
    public WrappedCheckedException(Throwable cause) {
        // The message comes from cause.toString(), or is null when cause is null.
        super(cause);
    }
}
