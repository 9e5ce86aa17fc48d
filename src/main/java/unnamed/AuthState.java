/*
 * Holds the parameters of an authorization request. The constructor generates a fresh PKCE
 * verifier and challenge, then uses a bit mask to replace chosen arguments with defaults before
 * storing them. equals, hashCode and toString walk the same twelve fields. authStateNonce is the
 * only field left writable, and the constructor never sets it, so it starts null.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public final class AuthState {
    public final AuthHost host;
    public final PkceCodes pkceCodes;
    public String authStateNonce;
    public final String appKey;
    public final String apiType;
    public final String desiredUid;
    public final List alreadyAuthedUids;
    public final String sessionId;
    public final int tokenAccessType;
    public final HttpRequestHolder requestConfig;
    public final String scope;
    public final int includeGrantedScopes;

    /**
     * Each set bit in defaultsMask discards the matching argument: 1 host, 16 appKey, 32 apiType,
     * 128 alreadyAuthedUids (becomes EmptyLists.EMPTY), 512 tokenAccessType (becomes 0), 1024
     * requestConfig, 2048 scope; other bits have no effect here. For example, a mask of 17 nulls
     * host and appKey and keeps the rest. desiredUid and sessionId are always null and
     * includeGrantedScopes always 0.
     */
    public AuthState(AuthHost host0,
        String appKey0,
        String apiType0,
        List alreadyAuthedUids0,
        int tokenAccessType0,
        HttpRequestHolder requestConfig0,
        String scope0,
        int defaultsMask) throws UnsupportedEncodingException, NoSuchAlgorithmException {

        host0 = (defaultsMask & 1) != 0 ? null : host0;
        // PKCE: 128-character code verifier and its SHA-256 challenge
        PkceCodes codes = new PkceCodes();
        StringBuilder builder = new StringBuilder();
        // The loop builds 128 characters, each picked uniformly from the 66-character alphabet;
        // nextInt(66) returns 0 to 65, exactly the string's index range.
        for (int index = 0; index < 128; index++) {
            builder.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-._~"
                    .charAt(PkceCodes.RANDOM.nextInt(66)));
        }
        String verifier = codes.codeVerifier = builder.toString();
        String challenge;
        try {
            // The challenge is the SHA-256 digest (always 32 bytes) of the verifier's ASCII bytes,
            // encoded with the URL-safe alphabet passed here; the regex then strips any trailing
            // run of '=' characters.
            challenge = Base64Codec.encode("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_",
                    MessageDigest.getInstance("SHA-256").digest(verifier.getBytes("US-ASCII"))).replaceAll("=+$", "");
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 and US-ASCII are required of every Java platform, so these catches turn
            // checked exceptions that should not occur into the exception that
            // ExceptionFactory.create returns.
            throw ExceptionFactory.create("Impossible", e);
        } catch (UnsupportedEncodingException e) {
            throw ExceptionFactory.create("Impossible", e);
        }
        codes.codeChallenge = challenge;
        appKey0 = (defaultsMask & 16) != 0 ? null : appKey0;
        apiType0 = (defaultsMask & 32) != 0 ? null : apiType0;
        alreadyAuthedUids0 = (defaultsMask & 128) != 0 ? EmptyLists.EMPTY : alreadyAuthedUids0;
        tokenAccessType0 = (defaultsMask & 512) != 0 ? 0 : tokenAccessType0;
        requestConfig0 = (defaultsMask & 1024) != 0 ? null : requestConfig0;
        scope0 = (defaultsMask & 2048) != 0 ? null : scope0;
        this.host = host0;
        this.pkceCodes = codes;

        this.appKey = appKey0;
        this.apiType = apiType0;
        this.desiredUid = null;
        this.alreadyAuthedUids = alreadyAuthedUids0;
        this.sessionId = null;
        this.tokenAccessType = tokenAccessType0;
        this.requestConfig = requestConfig0;
        this.scope = scope0;
        this.includeGrantedScopes = 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AuthState) {
                AuthState that = (AuthState)other;
                // Reference fields are compared through w77.a and the two int codes with ==; every
                // one of the twelve must match.
                if (w77.a(this.host, that.host) && w77.a(this.pkceCodes, that.pkceCodes) && w77.a(this.authStateNonce, that.authStateNonce) && w77.a(this.appKey, that.appKey) && w77.a(this.apiType, that.apiType) && w77.a(this.desiredUid, that.desiredUid) && w77.a(this.alreadyAuthedUids, that.alreadyAuthedUids) && w77.a(this.sessionId, that.sessionId) && this.tokenAccessType == that.tokenAccessType && w77.a(this.requestConfig, that.requestConfig) && w77.a(this.scope, that.scope) && this.includeGrantedScopes == that.includeGrantedScopes) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Multiplying by 961, which is 31 squared, right after host advances the hash two
        // positions, as if a field hashing to 0 sat between host and pkceCodes; toString likewise
        // prints result=null in that spot. pkceCodes is hashed without a null check because the
        // constructor always sets it.
        int result = this.host == null ? 0 : this.host.hashCode();
        result = ((result * 961 + this.pkceCodes.hashCode()) * 31 + (this.authStateNonce == null ? 0 : this.authStateNonce.hashCode())) * 31 + (this.appKey == null ? 0 : this.appKey.hashCode());
        result = (result * 31 + (this.apiType == null ? 0 : this.apiType.hashCode())) * 31 + (this.desiredUid == null ? 0 : this.desiredUid.hashCode());
        result = (result * 31 + this.alreadyAuthedUids.hashCode()) * 31 + (this.sessionId == null ? 0 : this.sessionId.hashCode());
        // The int codes hash through EnumHashes.of, except 0, which contributes 0.
        int value = this.tokenAccessType;
        result = ((result * 31 + (value == 0 ? 0 : EnumHashes.of(value))) * 31 + (this.requestConfig == null ? 0 : this.requestConfig.hashCode())) * 31 + (this.scope == null ? 0 : this.scope.hashCode());
        value = this.includeGrantedScopes;
        return result * 31 + (value == 0 ? 0 : EnumHashes.of(value));
    }

    @Override
    public final String toString() {
        // The two int codes are rendered through ConnectionStates.describeState and
        // IncludeGrantedScopesNames.describe rather than printed as raw ints.
        return "State(mHost=" + this.host + ", result=null, mPKCEManager=" + this.pkceCodes + ", mAuthStateNonce=" + this.authStateNonce + ", mAppKey=" + this.appKey + ", mApiType=" + this.apiType + ", mDesiredUid=" + this.desiredUid + ", mAlreadyAuthedUids=" + this.alreadyAuthedUids + ", mSessionId=" + this.sessionId + ", mTokenAccessType=" + ConnectionStates.describeState(this.tokenAccessType) + ", mRequestConfig=" + this.requestConfig + ", mScope=" + this.scope + ", mIncludeGrantedScopes=" + IncludeGrantedScopesNames.describe(this.includeGrantedScopes) + ")";
    }
}
