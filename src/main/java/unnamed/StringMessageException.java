/*
 * Exception type that passes a single message string to MessageException.
 */
package unnamed;

public final class StringMessageException extends MessageException {
    public StringMessageException(String message) {
        super(message);
    }
}
