/*
 * Logs each failed FCM token retrieval as an error under the BVR_FCM tag, including the exception
 * and its stack trace.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class FcmTokenFailureListener implements OnFailureListener {

    @Override
    public final void onFailure(Exception exception) {
        Log.e("BVR_FCM", "FCM token retrieval failed", exception);
    }
}
