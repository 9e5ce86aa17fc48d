package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

public final class VolumeChangeTask implements Runnable {
    public final CameraXService service;
    public final boolean enabled;

    public VolumeChangeTask(CameraXService cameraXService, boolean volumeKeysActive) {
        service = cameraXService;
        enabled = volumeKeysActive;
    }

    @Override
    public final void run() {
        CameraXService cameraXService = service;
        boolean enabled = this.enabled;

        try {
            cameraXService.handleVolumeChange(enabled);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG:X:", "Error in OnVolumeChangedListenerInternal", e);
        }
    }
}
