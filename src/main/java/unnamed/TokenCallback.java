package unnamed;

import com.microsoft.identity.client.SingleAccountPublicClientApplication;

/**
 * Told once the shared MSAL application exists, or why it could not be created.
 */
public interface TokenCallback {
    void onResult(SingleAccountPublicClientApplication application, Exception error);
}
