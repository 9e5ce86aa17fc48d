package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.BvrFirebaseMessagingService;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.ExecutorService;

public final class FcmTokenFailureListener implements OnFailureListener {

    @Override
    public final void onFailure(Exception exception) {
        ExecutorService executor = BvrFirebaseMessagingService.executor;
        Log.e("BVR_FCM", "FCM token retrieval failed", exception);
    }
}
