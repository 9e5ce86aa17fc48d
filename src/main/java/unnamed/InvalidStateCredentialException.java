/*
 * DomError subclass fixed to the invalid-state credential error type string.
 */
package unnamed;

import androidx.credentials.exceptions.domerrors.DomError;

public final class InvalidStateCredentialException extends DomError {
    public InvalidStateCredentialException() {
        super("androidx.credentials.TYPE_INVALID_STATE_ERROR");
    }
}
