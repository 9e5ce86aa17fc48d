/*
 * An Error subclass that carries a message and the Throwable that caused it.
 */
package unnamed;

public final class ProcessingError extends Error {
    public ProcessingError(String error, Throwable cause) {
        super(error, cause);
    }
}
