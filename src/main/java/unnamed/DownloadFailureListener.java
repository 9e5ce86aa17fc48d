package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * A tile's download from Drive failed; only logged, the tile keeps its image.
 */
public final class DownloadFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception exception) {
        Log.e("BVRUltimateTAG", "Drive image download failed", exception);
    }
}
