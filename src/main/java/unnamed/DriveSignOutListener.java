/*
 * Handles the sign-out preference click by disconnecting whichever cloud provider is selected.
 * Dropbox is cleared locally and its token is revoked in the background. OneDrive is handed to a
 * sign-out callback. Any other provider is treated as Google Drive, and its drive.file access is
 * revoked. Every branch returns true, so the click always counts as handled.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.Settings.DrivePreferencesFragment;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.oauth.DbxCredential;
import com.dropbox.core.v2.DbxClientV2;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.RevokeAccessRequest;
import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.List;

public final class DriveSignOutListener implements Preference.OnPreferenceClickListener {
    public final DrivePreferencesFragment fragment;

    public DriveSignOutListener(DrivePreferencesFragment drivePreferencesFragment) {
        this.fragment = drivePreferencesFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        DrivePreferencesFragment drivePreferencesFragment = this.fragment;
        if ("dropbox".equals(ProviderPrefs.getProvider(drivePreferencesFragment.context))) {
            Context requireContext = drivePreferencesFragment.requireContext();
            DbxClientV2 dropboxClient2 = null;
            // Any failure here is swallowed and leaves the client null, including the
            // missing-credential exception thrown just below, so the local disconnect still goes
            // ahead.
            try {
                DbxCredential loadCredential = DropboxAuthHelper.loadCredential(requireContext);
                if (loadCredential == null) {
                    throw new IllegalStateException("Connect Dropbox in Cloud backup settings first");
                }
                dropboxClient2 = new DbxClientV2(new DbxRequestConfig(requireContext.getPackageName()), loadCredential);
            } catch (Exception unused) {
            }
            // Local credentials and the connected flag are cleared whatever happens to remote
            // revocation, so the app shows as disconnected even when no revoke is sent.
            requireContext.getApplicationContext().getSharedPreferences("bvr_dropbox_private", Context.MODE_PRIVATE).edit().remove("credential_v1").remove("pending_dropbox_signin").apply();
            requireContext.getSharedPreferences(PreferencesHelper.getPrefsName(requireContext), Context.MODE_PRIVATE).edit().putBoolean("internal_dropbox_connected", false).remove("internal_dropbox_account").apply();
            if (dropboxClient2 != null) {
                // Revocation needs a built client and runs on its own named thread, so the click
                // handler does not wait for the network.
                new Thread(new TokenRevokeTask(dropboxClient2), "BVR-DropboxRevoke").start();
            }
            drivePreferencesFragment.restoreDropboxState();
            drivePreferencesFragment.updateSummaries();
            drivePreferencesFragment.showMessage("Disconnected from Dropbox");
            return true;
        }
        if ("onedrive".equals(ProviderPrefs.getProvider(drivePreferencesFragment.context))) {
            Context requireContext2 = drivePreferencesFragment.requireContext();
            OneDriveDisconnectAction disconnectAction = new OneDriveDisconnectAction(drivePreferencesFragment);
            // Unlike the Dropbox branch, nothing is cleared or refreshed here directly; the
            // disconnect action is only passed on to the callback.
            OneDriveTokenHelper.runWithApplication(requireContext2, new OneDriveSignOutCallback(disconnectAction, requireContext2));
            return true;
        }
        try {
            List<Scope> scopes = Collections.singletonList(new Scope("https://www.googleapis.com/auth/drive.file"));
            RevokeAccessRequest revokeAccessRequest = RevokeAccessRequest.builder().setScopes(scopes).build();
            // The result arrives asynchronously through the success and failure listeners.
            Identity.getAuthorizationClient(drivePreferencesFragment.context).revokeAccess(revokeAccessRequest).addOnSuccessListener(new SignOutSuccessListener(drivePreferencesFragment)).addOnFailureListener(new SignOutFailureListener(drivePreferencesFragment));
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "requestSignOut failed", e);
            drivePreferencesFragment.disconnectGoogleDrive();
            drivePreferencesFragment.showMessage(drivePreferencesFragment.getString(R.string.drive_disconnected));
        }
        return true;
    }
}
