/*
 * Holds the fields of an authorization request, set directly or through the one validating setter,
 * and turns them into an AuthorizationRequest when build is called.
 */
package unnamed;

import android.accounts.Account;
import android.os.Bundle;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;

import java.util.List;

public final class AuthRequestBuilder {
    public Account account;
    public boolean forceCodeForRefreshToken;
    public Bundle extras;
    public String hostedDomain;
    public String accountName;
    public boolean includeGrantedScopes;
    public boolean offlineAccess;
    public String sessionId;
    public boolean idTokenRequested;
    public int requestCode;
    public List requestedScopes;

    /**
     * Passes the current field values, unchecked and unchanged, to the AuthorizationRequest
     * constructor in its fixed argument order; scope validation happens only in
     * setRequestedScopes.
     */
    public final AuthorizationRequest build() {
        return new AuthorizationRequest(this.requestedScopes, this.accountName, this.offlineAccess, this.forceCodeForRefreshToken, this.account, this.hostedDomain, this.sessionId, this.idTokenRequested, this.extras, this.includeGrantedScopes, this.requestCode);
    }

    public final void setRequestedScopes(List input) {
        // The condition rejects both a null list and an empty one, so a caller cannot set zero
        // scopes through this method.
        ArgumentChecks.require("requestedScopes cannot be null or empty", (input != null) && (input.isEmpty() == false));
        this.requestedScopes = input;
    }
}
