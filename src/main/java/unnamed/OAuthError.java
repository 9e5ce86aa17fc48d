/*
 * Holds an OAuth error, keeping the code only if it is one of three accepted values and otherwise
 * storing "unknown".
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;

public final class OAuthError {
    public static final HashSet VALID_ERRORS = new HashSet(Arrays.asList("invalid_request", "invalid_grant", "unsupported_grant_type"));
    public static final qz3 FACTORY = new qz3();
    public final String errorCode;
    public final String errorDescription;

    public OAuthError(String str, String str2) {
        // For example, "invalid_client" is stored as "unknown"; null also maps to "unknown"
        // because the set holds no null.
        if (VALID_ERRORS.contains(str)) {
            this.errorCode = str;
        } else {
            this.errorCode = "unknown";
        }
        this.errorDescription = str2;
    }
}
