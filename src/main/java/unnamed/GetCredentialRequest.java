/*
 * Holds the credential options and an authentication flag for a credential request, and rejects an
 * empty option list.
 */
package unnamed;

import java.util.List;

public final class GetCredentialRequest {
    public final List credentialOptions;
    public final boolean requireAuth;

    public GetCredentialRequest(int flags, List credentialOptions, boolean preferImmediatelyAvailableCredentials) {
        // If bit 0x10 is set in flags, requireAuth is forced to false; otherwise the passed
        // preference is kept. For example, flags 0x11 with true gives false.
        boolean requireAuth = (flags & 0x10) != 0 ? false : preferImmediatelyAvailableCredentials;
        this.credentialOptions = credentialOptions;
        this.requireAuth = requireAuth;
        // The fields are assigned before this check, but an empty list still aborts construction.
        if (credentialOptions.isEmpty()) {
            Preconditions2.fail("credentialOptions should not be empty");
            throw null;
        }
    }
}
