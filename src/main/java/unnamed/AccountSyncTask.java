package unnamed;

import android.content.Context;
import android.util.Log;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.oauth.DbxCredential;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.users.FullAccount;

/**
 * Fetches the name of the Dropbox account that was just connected and shows it in the Cloud
 * settings instead of the placeholder. A failure keeps the placeholder.
 */
public final class AccountSyncTask implements Runnable {
    public final DbxCredential credential;
    public final Context context;

    public AccountSyncTask(DbxCredential credential, Context context) {
        this.credential = credential;
        this.context = context.getApplicationContext();
    }

    @Override
    public final void run() {
        try {
            DbxClientV2 client = new DbxClientV2(new DbxRequestConfig(this.context.getPackageName()), this.credential);
            FullAccount account = client.users().getCurrentAccount();
            String name = account.getEmail() != null ? account.getEmail() : account.getName().getDisplayName();
            PreferencesHelper.get(this.context).edit().putString("internal_dropbox_account", name).apply();
        } catch (Exception e) {
            Log.w("BVRUltimateTAG", "Dropbox account details unavailable", e);
        }
    }
}
