package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Logs a health-state reply that could not be sent to the watch. Nothing is retried.
 */
public final class ReplyFailureListener implements OnFailureListener {

    @Override
    public final void onFailure(Exception exc) {
        Log.w("BVR-WEAR-HEALTH", "Health state reply failed", exc);
    }
}
