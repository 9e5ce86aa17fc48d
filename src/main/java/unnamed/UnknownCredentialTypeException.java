/*
 * Credential creation error with a fixed unknown-type code and the caller's message.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;

public final class UnknownCredentialTypeException extends CreateCredentialException {
    public UnknownCredentialTypeException(String str) {
        super("android.credentials.CreateCredentialException.TYPE_UNKNOWN", str);
    }
}
