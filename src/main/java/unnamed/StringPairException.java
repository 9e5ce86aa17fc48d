package unnamed;

/**
 * Exception type that passes a message and a detail string to PairedMessageException.
 */
public final class StringPairException extends PairedMessageException {
    public StringPairException(String message, String detail) {
        super(message, detail);
    }
}
