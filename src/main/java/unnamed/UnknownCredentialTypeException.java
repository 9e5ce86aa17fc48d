package unnamed;

/**
 * Creation error with the unknown-type code and the caller's message.
 */
public final class UnknownCredentialTypeException extends CredentialException2 {
    public UnknownCredentialTypeException(String str) {
        super("android.credentials.CreateCredentialException.TYPE_UNKNOWN", str);
    }
}
