/*
 * Reports camera state as one JSON object. It combines the stored arm setting, the WebRTC
 * recording state and a battery reading taken from the bound service. It gives nothing back while
 * the service is stopping or not ready, or while the camera is closed or paused.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

import org.json.JSONObject;

// Computes the camera status JSON {armed, recording, battery}; null when unavailable.
public final class CameraStatusProvider {
    public final MainService service;

    public CameraStatusProvider(MainService service) {
        this.service = service;
    }

    public final JSONObject buildStatusJson() {
        MainService mainService = this.service;
        MainService instance = MainService.instance;
        // Any one of these conditions yields null, so callers must treat null as meaning no status
        // rather than as an error.
        if (mainService.isStopping || !mainService.isCameraOpen || mainService.isCameraPaused || !mainService.isServiceReady) {
            return null;
        }
        try {
            WebRtcClient webRtcClient = mainService.webRtcClient;
            JSONObject status = new JSONObject();
            SharedPreferences sharedPreferences = mainService.preferences;
            // A missing preferences object reports armed as false instead of failing.
            status.put("armed", sharedPreferences != null && sharedPreferences.getBoolean("bvr_security_armed_v1", false));
            // A missing WebRTC client reports recording as false.
            status.put("recording", webRtcClient != null && webRtcClient.isRecording());
            // Only the first element of the battery status array is sent.
            status.put("battery", MainService.batteryStatus(mainService)[0]);
            return status;
        } catch (Exception e) {
            // Any failure while building the object, JSON errors included, is logged and turned
            // into null.
            Log.w("BVR-WEAR", "Camera status unavailable", e);
            return null;
        }
    }
}
