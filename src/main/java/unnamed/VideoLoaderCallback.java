package unnamed;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

import java.util.ArrayList;

/**
 * Hands the media viewer's list load back to its main thread, with the load's generation.
 */
public final class VideoLoaderCallback implements MediaLoadCallback {
    public final BvrMediaViewerActivity activity;
    public final int requestId;

    public VideoLoaderCallback(BvrMediaViewerActivity activity, int requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public final void onSuccess(ArrayList items) {
        activity.runOnUiThread(new VideoLoadSuccess(this, requestId, items));
    }

    @Override
    public final void onError(Throwable error) {
        activity.runOnUiThread(new VideoLoadFailure(this, requestId, error));
    }
}
