package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * The Drive access check failed; only logged, the connected state is left as it is.
 */
public final class DriveAccessFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception exception) {
        Log.e("BVRUltimateTAG", "Google Drive access check failed", exception);
    }
}
