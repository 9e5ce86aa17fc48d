/*
 * Runnable that reaches the CameraXService through owner.owner and shows the message "Model
 * downloaded once" with the flag set to true.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class ModelDownloadedRunnable implements Runnable {
    public final ModelDownloadController owner;

    public ModelDownloadedRunnable(ModelDownloadController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ModelDownloadController controller = this.owner;
        CameraXService service = controller.owner.service;
        service.showMessage("Model downloaded once", true);
    }
}
