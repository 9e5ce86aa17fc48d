package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.Settings.DrivePreferencesFragment;
import com.google.android.gms.auth.api.identity.RevokeAccessRequest;
import com.google.android.gms.common.api.Scope;

import java.util.Collections;

public final class DriveSignOutListener implements OnPreferenceClickListener {
    public final DrivePreferencesFragment fragment;

    public DriveSignOutListener(DrivePreferencesFragment drivePreferencesFragment) {
        this.fragment = drivePreferencesFragment;
    }

    @Override
    public final void onPreferenceClick(Preference preference) {
        DrivePreferencesFragment drivePreferencesFragment = this.fragment;
        if ("dropbox".equals(ProviderPrefs.getProvider(drivePreferencesFragment.context))) {
            Context requireContext = drivePreferencesFragment.requireContext();
            DropboxClient2 dropboxClient2 = null;
            // A missing or unloadable credential leaves the client null. The local sign-out below
            // still runs.
            try {
                DropboxCredentials loadCredential = DropboxAuthHelper.loadCredential(requireContext);
                if (loadCredential == null) {
                    throw new IllegalStateException("Connect Dropbox in Cloud backup settings first");
                }
                dropboxClient2 = new DropboxClient2(new DropboxRequestConfig(DropboxClientSettings.DEFAULT), loadCredential);
            } catch (Exception unused) {
            }
            // Local credentials and flags are cleared whether or not a revoke can be sent.
            requireContext.getApplicationContext().getSharedPreferences("bvr_dropbox_private", 0).edit().remove("credential_v1").remove("pending_dropbox_signin").apply();
            requireContext.getSharedPreferences(PreferencesHelper.getPrefsName(requireContext), 0).edit().putBoolean("internal_dropbox_connected", false).remove("internal_dropbox_account").apply();
            if (dropboxClient2 != null) {
                // Revocation runs on its own thread, off the click handler's thread.
                new Thread(new TokenRevokeTask(dropboxClient2), "BVR-DropboxRevoke").start();
            }
            drivePreferencesFragment.restoreDropboxState();
            drivePreferencesFragment.updateSummaries();
            drivePreferencesFragment.showMessage("Disconnected from Dropbox");
            return;
        }
        if ("onedrive".equals(ProviderPrefs.getProvider(drivePreferencesFragment.context))) {
            Context requireContext2 = drivePreferencesFragment.requireContext();
            OneDriveDisconnectAction disconnectAction = new OneDriveDisconnectAction(drivePreferencesFragment);
            // OneDrive sign-out finishes in the callback, so this returns before it is done.
            OneDriveTokenHelper.runWithApplication(requireContext2, new OneDriveSignOutCallback(disconnectAction, requireContext2));
            return;
        }
        // Revokes only the drive.file scope. The listeners handle success and failure.
        try {
            ScopeList scopes = ScopeList.copyOf(Collections.singletonList(new Scope(1, "https://www.googleapis.com/auth/drive.file")));
            RevokeAccessRequest revokeAccessRequest = new RevokeAccessRequest(scopes, null, null);
            AuthClientFactory.getClient(drivePreferencesFragment.context).revokeAccess(revokeAccessRequest).addOnSuccessListener(new SignOutSuccessListener(drivePreferencesFragment)).addOnFailureListener(new SignOutFailureListener(drivePreferencesFragment));
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "requestSignOut failed", e);
            drivePreferencesFragment.disconnectGoogleDrive();
            drivePreferencesFragment.showMessage(drivePreferencesFragment.getString(R.string.drive_disconnected));
        }
    }
}
