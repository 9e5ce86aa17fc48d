/*
 * Handles the full-screen button of the baby monitor fragment by flipping its layout between full
 * screen and normal.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.selvitro.BVRUltimate.MainService;

// Toggles full screen, but only while it is already shown or a streaming session is available.
public final class FullScreenClickListener implements View.OnClickListener {
    public final BabyMonitorFragment fragment;

    public FullScreenClickListener(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Blocked only when not already full screen, not streaming, and either no earlier
        // full-screen request or no active service stream. A prior request together with
        // MainService.streamingActive still lets the toggle through.
        if (!fragment.liveFullScreen && !fragment.isStreaming() && (!fragment.fullScreenRequested || !MainService.streamingActive)) {
            Log.w("BVR-COMPACT",
                           "Full screen unavailable: no active streaming session");
            return;
        }
        // The request flag is set before toggling, so a later click can pass the check through
        // MainService.streamingActive alone.
        fragment.fullScreenRequested = true;
        fragment.setFullScreenLayout(!fragment.liveFullScreen);
    }
}
