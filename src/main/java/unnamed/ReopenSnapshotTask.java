/*
 * Runnable that restarts MainService's snapshot camera by closing it and opening it again.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class ReopenSnapshotTask implements Runnable {
    public final MainService service;

    public ReopenSnapshotTask(MainService mainService) {
        this.service = mainService;
    }

    @Override
    public final void run() {
        MainService mainService = this.service;
        // The camera is closed before it is opened. If the close throws, the open is skipped; any
        // Exception is logged and not rethrown.
        try {
            mainService.closeSnapshotCamera();
            mainService.openSnapshotCamera();
        } catch (Exception exception) {
            mainService.log("reopenSnapshotCameraAfterSwitch error: " + exception);
        }
    }
}
