package unnamed;

/**
 * Credential error reported under the androidx timeout type string.
 */
public final class CredentialTimeoutError extends CredentialErrorBase {
    public CredentialTimeoutError() {
        super("androidx.credentials.TYPE_TIMEOUT_ERROR");
    }
}
