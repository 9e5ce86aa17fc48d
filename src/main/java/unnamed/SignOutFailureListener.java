package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.Settings.DrivePreferencesFragment;

/**
 * The revoke failed: the app signs out locally all the same, as when the request cannot be sent.
 */
public final class SignOutFailureListener implements OnFailureListener {
    public final DrivePreferencesFragment fragment;

    public SignOutFailureListener(DrivePreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Exception exception) {
        Log.e("BVRUltimateTAG", "Google Drive revoke failed", exception);
        fragment.disconnectGoogleDrive();
        if (fragment.isAdded()) {
            fragment.showMessage(fragment.getString(R.string.drive_disconnected));
        }
    }
}
