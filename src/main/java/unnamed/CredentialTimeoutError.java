/*
 * A DomError for credential timeouts, built with the androidx.credentials timeout type string.
 */
package unnamed;

import androidx.credentials.exceptions.domerrors.DomError;

public final class CredentialTimeoutError extends DomError {
    public CredentialTimeoutError() {
        super("androidx.credentials.TYPE_TIMEOUT_ERROR");
    }
}
