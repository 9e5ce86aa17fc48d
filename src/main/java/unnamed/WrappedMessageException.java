package unnamed;

/**
 * Adds no state; both constructors pass straight to ProcessingException2.
 */
public final class WrappedMessageException extends ProcessingException2 {
    public WrappedMessageException(String message) {
        super(message);
    }

    public WrappedMessageException(String paramString, Throwable paramThrowable) {
        super(paramString, paramThrowable);
    }
}
