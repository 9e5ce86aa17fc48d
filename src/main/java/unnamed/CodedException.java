/*
 * Final exception pairing an integer status code with a wrapped cause.
 */
package unnamed;

public final class CodedException extends ApiExceptionBase {
    public CodedException(int statusCode, Exception e) {
        super(statusCode, e);
    }
}
