package unnamed;

import android.util.Log;

/**
 * Revokes the Dropbox access token. Failures are logged, never thrown.
 */
public final class TokenRevokeTask implements Runnable
{
    public final DropboxClient2 authClient;

    /**
     * Creates a new TokenRevokeTask.
     *
     * @param authClient the DropboxClient2 instance that holds the token to revoke.
     */
    public TokenRevokeTask(DropboxClient2 authClient)
    {
        this.authClient = authClient;
    }

    /**
     * Calls {@code 2/auth/token/revoke}. Logs a warning on any failure but never throws.
     */
    @Override
    public final void run()
    {
        DropboxClient2 authClient = this.authClient;
        try
        {
            AuthRequests authRequests = authClient.auth;
            try
            {
                RawClient rawClient = authRequests.client;
                VoidSerializer serializer = VoidSerializer.INSTANCE;
                // The same void serializer fills all three serializer slots.
                rawClient.rpcStyle("2/auth/token/revoke", null, serializer, serializer, serializer);
            }
            catch (DropboxWrapperException e)
            {
                // The error is rewrapped and then caught below, so it is only logged.
                throw new DropboxApiException("Unexpected error response for \"token/revoke\":" + e.errorValue);
            }
        }
        catch (final Exception e)
        {
            Log.w("BVR-DropboxAuth", "Dropbox revoke failed; local credentials cleared", e);
        }
    }
}
