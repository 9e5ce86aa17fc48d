/*
 * Coded exception carrying a status code and the exception that caused it.
 */
package unnamed;

public final class StatusException extends CodedException {
    public StatusException(int statusCode, Exception e) {
        super(statusCode, e);
    }
}
