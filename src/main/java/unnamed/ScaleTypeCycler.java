/*
 * Advances the activity's video scaling through fit, fill and balanced in turn. It saves the
 * choice under "WebRTCTVScaleType" and shows a status message that names the new mode.
 */
package unnamed;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

import livekit.org.webrtc.RendererCommon;
import livekit.org.webrtc.SurfaceViewRenderer;

public final class ScaleTypeCycler implements Runnable {
    public final TvWebRTCActivity activity;

    public ScaleTypeCycler(TvWebRTCActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int activeInstances = TvWebRTCActivity.instanceCount;
        TvWebRTCActivity host = this.activity;
        // Without a renderer the whole step is skipped, so the index neither advances nor is
        // saved.
        if (host.renderer != null) {
            RendererCommon.ScalingType scalingType;
            // The index wraps modulo 3, e.g. 2 plus 1 gives 3, which becomes 0, so Fit follows
            // Balanced.
            int scaleIndex = (host.scaleTypeIndex + 1) % 3;
            host.scaleTypeIndex = scaleIndex;
            SurfaceViewRenderer localRef = host.renderer;
            // The renderer field is read again into a local before use.
            if (localRef != null) {
                if (scaleIndex == 0) {
                    scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
                } else if (scaleIndex == 1) {
                    scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FILL;
                } else {
                    scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
                }
                localRef.setScalingType(scalingType);
            }

            // apply saves asynchronously, but the in-memory index is already updated for the
            // message below.
            host.preferences.edit().putInt("WebRTCTVScaleType", host.scaleTypeIndex).apply();
            // The message is chosen from the stored index, so it always names the mode just
            // applied.
            scaleIndex = host.scaleTypeIndex;
            String message;
            if (scaleIndex == 0) {
                message = "Video: Fit";
            } else if (scaleIndex == 1) {
                message = "Video: Fill / center-crop";
            } else {
                message = "Video: Balanced";
            }

            host.showStatus(message, false);
        }
    }
}
