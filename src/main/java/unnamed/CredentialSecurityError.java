/*
 * A DomError carrying the androidx.credentials security-error type string, built without
 * arguments.
 */
package unnamed;

import androidx.credentials.exceptions.domerrors.DomError;

public final class CredentialSecurityError extends DomError {
    public CredentialSecurityError() {
        super("androidx.credentials.TYPE_SECURITY_ERROR");
    }
}
