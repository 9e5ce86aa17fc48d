package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * The viewer's Drive access check failed after a sign-in; only logged.
 */
public final class DriveConnectFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception exception) {
        Log.e("BVRUltimateTAG", "handleSignInResult: Drive access check failed", exception);
    }
}
