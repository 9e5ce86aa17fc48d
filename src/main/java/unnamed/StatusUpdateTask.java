package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * Polls the bound service once a second and mirrors its state on SnapshotFragment's buttons.
 * MainService reports a running snapshot listener as 9; a CameraX snapshot session shows as 16.
 */
public final class StatusUpdateTask implements Runnable {
    public final SnapshotFragment fragment;

    public StatusUpdateTask(SnapshotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        SnapshotFragment fragment = this.fragment;
        if (fragment.getView() == null) {
            return;
        }
        DeviceInfo state = new DeviceInfo("", 2);
        if (fragment.useCameraX) {
            if (fragment.isBound.get() && fragment.cameraXService != null
                    && fragment.cameraXService.getRecordingInfo().state == CameraXService.STATE_SNAPSHOT) {
                state = new DeviceInfo("", 16);
            }
        } else if (fragment.isBound.get() && fragment.service != null) {
            state = fragment.service.getState();
        }
        fragment.updateUiState(state);
        fragment.handler.postDelayed(this, 1000L);
    }
}
