package unnamed;

public final class NetworkErrorType extends CredentialErrorType {
    /**
     * Error type identified by the fixed string passed to the superclass.
     */
    public NetworkErrorType() {
        super("androidx.credentials.TYPE_NETWORK_ERROR");
    }
}
