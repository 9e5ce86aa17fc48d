package unnamed;

/**
 * Error carrying the fixed invalid-character credential error type.
 */
public final class InvalidCharacterError extends TypedCredentialError {
    public InvalidCharacterError() {
        super("androidx.credentials.TYPE_INVALID_CHARACTER_ERROR");
    }
}
