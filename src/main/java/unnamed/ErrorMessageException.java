/*
 * Carries an error code and message by passing both to BaseKeyValue.
 */
package unnamed;

public final class ErrorMessageException extends BaseKeyValue {
    public ErrorMessageException(String code, String message) {
        super(code, message);
    }
}
