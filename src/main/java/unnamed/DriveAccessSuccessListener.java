package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * The Drive access check went through; only logged.
 */
public final class DriveAccessSuccessListener implements OnSuccessListener<Boolean> {
    @Override
    public final void onSuccess(Boolean result) {
        Log.d("BVRUltimateTAG", "Google Drive access check: " + result);
    }
}
