package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.selvitro.BVRUltimate.Settings.DrivePreferencesFragment;

/**
 * A silent Google Drive restore that failed ends the check and shows the screen as not connected.
 * The stored flag is kept, so the next visit tries again.
 */
public final class DriveRestoreFailureListener implements OnFailureListener {
    public final DrivePreferencesFragment fragment;

    public DriveRestoreFailureListener(DrivePreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Exception exception) {
        Log.e("BVRUltimateTAG", "Silent Google Drive restore failed", exception);
        fragment.driveChecking = false;
        fragment.driveConnected = false;
        fragment.updateSummaries();
    }
}
