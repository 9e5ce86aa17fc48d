package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.Settings.DrivePreferencesFragment;

/**
 * Google revoked the Drive scope: the local session and stored account are dropped.
 */
public final class SignOutSuccessListener implements OnSuccessListener<Void> {
    public final DrivePreferencesFragment fragment;

    public SignOutSuccessListener(DrivePreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Void result) {
        fragment.disconnectGoogleDrive();
        if (fragment.isAdded()) {
            fragment.showMessage(fragment.getString(R.string.drive_disconnected));
        }
    }
}
