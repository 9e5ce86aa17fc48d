package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class VersionRequestFailureListener implements OnFailureListener {

    @Override
    public final void onFailure(Exception exception) {
        Log.w("BVR-WearUpdate", "WEAR_VERSION_V5 version request failed", exception);
    }
}
