/*
 * Runnable that restarts the held CameraXService's camera, passing a config built from that
 * service's own primary and secondary config fields, with false as the second argument.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class CameraRestartTask2 implements Runnable {

    public final CameraXService service;

    public CameraRestartTask2(CameraXService cameraXService) {
        this.service = cameraXService;
    }

    @Override
    public final void run() {
        CameraXService cameraXService = CameraXService.instance;
        CameraXService cameraXService2 = this.service;
        cameraXService2.restartCamera(CameraXService.buildCameraConfig(cameraXService2.configPrimary, cameraXService2.configSecondary), false);
    }
}
