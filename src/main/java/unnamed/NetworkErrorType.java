/*
 * Credential DOM error whose only state is its fixed network-error type string.
 */
package unnamed;

import androidx.credentials.exceptions.domerrors.DomError;

public final class NetworkErrorType extends DomError {
    public NetworkErrorType() {
        super("androidx.credentials.TYPE_NETWORK_ERROR");
    }
}
