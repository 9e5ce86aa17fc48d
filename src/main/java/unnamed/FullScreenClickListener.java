package unnamed;

import android.util.Log;
import android.view.View;

import com.selvitro.BVRUltimate.MainService;

// Toggles full screen, but only while it is already shown or a streaming session is available.
public final class FullScreenClickListener implements View.OnClickListener {
    public final CameraFragment fragment;

    public FullScreenClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!fragment.fullScreen && !fragment.isStreaming() && (!fragment.fullScreenArmed || !MainService.streamingActive)) {
            Log.w("BVR-COMPACT",
                           "Full screen unavailable: no active streaming session");
            return;
        }
        fragment.fullScreenArmed = true;
        fragment.setFullScreen(!fragment.fullScreen);
    }
}
