/*
 * Failure callback for a Play services Task; it only logs the exception under a fixed tag.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class DriveAuthorizationFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception exc) {
        Log.e("BVRUltimateTAG", "InitGoogleDrive authorization failed", exc);
    }
}
