package unnamed;

import android.app.Activity;
import android.util.Log;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.About;
import com.selvitro.BVRUltimate.Settings.DrivePreferencesFragment;

/**
 * Reads the signed-in Google account's e-mail address, stores it as the account name and refreshes
 * the login rows on the UI thread.
 */
public final class DriveAccountInfoTask implements Runnable {
    public final DrivePreferencesFragment fragment;
    public final Drive drive;

    public DriveAccountInfoTask(DrivePreferencesFragment fragment, Drive drive) {
        this.fragment = fragment;
        this.drive = drive;
    }

    @Override
    public final void run() {
        try {
            About about = drive.about().get().setFields("user(emailAddress, displayName)").execute();
            if (about == null || about.getUser() == null) {
                return;
            }
            String name = about.getUser().getEmailAddress();
            if (name == null || name.trim().isEmpty()) {
                name = about.getUser().getDisplayName();
            }
            if (name == null || name.trim().isEmpty()) {
                return;
            }
            fragment.accountName = name;
            if (fragment.prefs != null) {
                fragment.prefs.edit().putString("internal_google_drive_account_name", name).apply();
            }
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(fragment::updateSummaries);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "Drive account info failed", e);
        }
    }
}
