package unnamed;

import android.accounts.Account;
import android.content.Context;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.api.services.drive.DriveScopes;

import java.io.IOException;

/**
 * The Drive access of the Google account the Cloud settings connected, for uploads that run
 * without a screen.
 */
public final class AccountCredential {
    public final Context context;

    public AccountCredential(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * A fresh token for the drive.file scope of the stored account. An account that is not
     * connected, or a token Play services refuses, ends in IOException.
     */
    public final String getToken() throws IOException {
        String accountName = PreferencesHelper.get(this.context).getString("internal_google_drive_account_name", "");
        if (accountName == null || accountName.isEmpty()) {
            throw new IOException("Google Drive account is not connected");
        }
        try {
            return GoogleAuthUtil.getToken(this.context, new Account(accountName, "com.google"), "oauth2:" + DriveScopes.DRIVE_FILE);
        } catch (GoogleAuthException e) {
            throw new IOException("Google Drive authorization failed", e);
        }
    }
}
