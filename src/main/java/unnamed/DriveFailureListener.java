package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * The viewer's Drive access check failed after an authorization; only logged.
 */
public final class DriveFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception exception) {
        Log.e("BVRUltimateTAG", "InitGoogleDrive access check failed", exception);
    }
}
