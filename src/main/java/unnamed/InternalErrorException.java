package unnamed;

/**
 * Thrown by IntrinsicsKt.throwInternalError; it carries no message.
 */
public final class InternalErrorException extends RuntimeException {
    public InternalErrorException() {
        super();
    }
}
