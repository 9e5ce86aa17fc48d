package unnamed;

public final class CredentialUnknownError extends CredentialException {
    /**
     * The error type string passed to the base exception.
     */
    public CredentialUnknownError() {
        super("androidx.credentials.TYPE_UNKNOWN_ERROR");
    }
}
