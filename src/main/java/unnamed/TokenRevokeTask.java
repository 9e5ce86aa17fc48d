package unnamed;

import android.util.Log;

import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.auth.DbxUserAuthRequests;

/**
 * Revokes the Dropbox access token. Failures are logged, never thrown.
 */
public final class TokenRevokeTask implements Runnable
{
    public final DbxClientV2 authClient;

    /**
     * Creates a new TokenRevokeTask.
     *
     * @param authClient the DbxClientV2 instance that holds the token to revoke.
     */
    public TokenRevokeTask(DbxClientV2 authClient)
    {
        this.authClient = authClient;
    }

    /**
     * Calls {@code 2/auth/token/revoke}. Logs a warning on any failure but never throws.
     */
    @Override
    public final void run()
    {
        DbxClientV2 authClient = this.authClient;
        try
        {
            DbxUserAuthRequests authRequests = authClient.auth();
            // An error response is thrown as DbxApiException and caught below, so it is only logged.
            authRequests.tokenRevoke();
        }
        catch (final Exception e)
        {
            Log.w("BVR-DropboxAuth", "Dropbox revoke failed; local credentials cleared", e);
        }
    }
}
