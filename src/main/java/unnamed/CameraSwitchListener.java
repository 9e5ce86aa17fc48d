/*
 * Receives the outcome of a WebRTC camera switch. It records on the WebRtcClient whether the new
 * camera faces front, then uses Camera2Enumerator to find a camera ID with the same facing and
 * stores it as the host's cameraId. Failures are logged instead of thrown, and switch errors are
 * only logged.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import livekit.org.webrtc.Camera2Enumerator;
import livekit.org.webrtc.CameraVideoCapturer;

public final class CameraSwitchListener implements CameraVideoCapturer.CameraSwitchHandler {
    public final WebRtcClient host;

    public CameraSwitchListener(WebRtcClient host) {
        this.host = host;
    }

    @Override
    public final void onCameraSwitchDone(boolean isFront) {
        WebRtcClient host = this.host;
        try {
            // frontFacing is stored before the lookup, so it is updated even when no matching ID
            // is found or the lookup throws.
            host.frontFacing = isFront;
            try {
                Context ctx = host.resolveContext();
                // Without a context, cameraId keeps its previous value.
                if (ctx != null) {
                    Camera2Enumerator enumerator = new Camera2Enumerator(ctx);
                    // The first device in enumeration order whose facing matches is taken, and the
                    // search stops there.
                    for (String id : enumerator.getDeviceNames()) {
                        if (enumerator.isFrontFacing(id) == isFront) {
                            host.cameraId = id;
                            return;
                        }
                    }
                }
            } catch (Throwable ex) {
                Log.w("BVR-BABY-CAMERA", "Camera ID after switch unknown", ex);
            }
        } catch (Throwable t) {
            Log.e("BVRUltimateTAG", "SwitchCameraWebRTC::onCameraSwitchDone failed", t);
        }
    }

    @Override
    public final void onCameraSwitchError(String error) {
        // Even the logging is wrapped, so this callback never throws back into the capturer.
        try {
            Log.e("BVRUltimateTAG", "SwitchCameraWebRTC::ERROR::" + error);
        } catch (Throwable ignored) {}
    }
}
