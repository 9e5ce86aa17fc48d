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
        boolean equals = enabled;

        CameraXService service1 = CameraXService.instance;
        try {
            cameraXService.handleVolumeChange(equals);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG:X:", "Error in OnVolumeChangedListenerInternal", e);
        }
    }
}
