package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * The viewer's Drive access check went through after an authorization; the file list is already
 * being fetched, so this is only logged.
 */
public final class DriveReadyListener implements OnSuccessListener<Boolean> {
    public final GoogleDriveViewerFragment fragment;

    public DriveReadyListener(GoogleDriveViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Boolean result) {
        Log.d("BVRUltimateTAG", "InitGoogleDrive: access check " + result);
    }
}
