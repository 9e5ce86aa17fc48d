/*
 * Unchecked exception that wraps a cause with a fixed message about non-Glide code.
 */
package unnamed;

public final class UnexpectedExceptionWrapper extends RuntimeException {
    private static final long serialVersionUID = -7530898992688511851L;

    public UnexpectedExceptionWrapper(Throwable th) {
        super("Unexpected exception thrown by non-Glide code", th);
    }
}
