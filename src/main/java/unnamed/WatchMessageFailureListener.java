package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class WatchMessageFailureListener implements OnFailureListener {

    @Override
    public final void onFailure(Exception exception) {
        Log.w("BVR-WearUpdate", "Cannot send watch message", exception);
    }
}
