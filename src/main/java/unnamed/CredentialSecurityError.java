package unnamed;

public final class CredentialSecurityError extends CredentialException {
    public CredentialSecurityError() {
        super("androidx.credentials.TYPE_SECURITY_ERROR");
    }
}
