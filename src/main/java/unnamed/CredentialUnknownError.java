/*
 * DomError that carries the Credential Manager unknown-error type string.
 */
package unnamed;

import androidx.credentials.exceptions.domerrors.DomError;

public final class CredentialUnknownError extends DomError {
    public CredentialUnknownError() {
        super("androidx.credentials.TYPE_UNKNOWN_ERROR");
    }
}
