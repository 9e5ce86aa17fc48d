package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class UpdateRequiredFailureListener implements OnFailureListener {

    @Override
    public final void onFailure(Exception exception) {
        Log.w("BVR-WearUpdate", "Cannot send update-required notice", exception);
    }
}
