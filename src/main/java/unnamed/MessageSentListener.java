package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

/** Logs the request id of a message the watch link accepted. */
public final class MessageSentListener implements OnSuccessListener {

    @Override
    public final void onSuccess(Object requestId) {
        Log.d("BVR-WearUpdate", "Wear message sent id=" + requestId);
    }
}
