package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * The Drive authorization request of the viewer failed; only logged.
 */
public final class AuthFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception exception) {
        Log.e("BVRUltimateTAG", "InitGoogleDrive authorization failed", exception);
    }
}
