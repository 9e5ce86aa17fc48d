/*
 * Credential exception tagged with the platform's interrupted type string, carrying the given
 * message.
 */
package unnamed;

public final class InterruptedCredentialException extends MessageException4 {
    public InterruptedCredentialException(String str) {
        super("android.credentials.GetCredentialException.TYPE_INTERRUPTED", str);
    }
}
