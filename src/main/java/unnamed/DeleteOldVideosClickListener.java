package unnamed;

import android.util.Log;

import androidx.preference.Preference;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.selvitro.BVRUltimate.Settings.DrivePreferencesFragment;

/**
 * Deletes the recordings from Google Drive that are older than "settings_delete_interval" (minutes) and
 * reports how many went.
 */
public final class DeleteOldVideosClickListener implements Preference.OnPreferenceClickListener,
        OnSuccessListener<Integer>, OnFailureListener {
    public final DrivePreferencesFragment fragment;

    public DeleteOldVideosClickListener(DrivePreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (fragment.driveClient == null || fragment.prefs == null) {
            fragment.showMessage("Not logged in");
            return true;
        }
        int minutes;
        try {
            minutes = Integer.parseInt(fragment.prefs.getString("settings_delete_interval", "0"));
        } catch (NumberFormatException e) {
            minutes = 0;
        }
        fragment.driveClient.deleteOldFiles("mimeType='video/mp4'", minutes)
                .addOnSuccessListener(this)
                .addOnFailureListener(this);
        return true;
    }

    @Override
    public final void onSuccess(Integer deleted) {
        fragment.showMessage("Google Drive " + deleted + " deleted");
    }

    @Override
    public final void onFailure(Exception exception) {
        Log.e("BVRUltimateTAG", "Deleting old Drive files failed", exception);
        fragment.showMessage("Deleting old files failed: " + exception.getMessage());
    }
}
