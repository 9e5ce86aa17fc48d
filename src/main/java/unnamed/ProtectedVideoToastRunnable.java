/*
 * Shows a long toast on the service's application context naming the path where a protected video
 * was saved.
 */
package unnamed;

import android.widget.Toast;

import com.selvitro.BVRUltimate.CameraXService;

public final class ProtectedVideoToastRunnable implements Runnable {
    public final CameraXService service;
    public final String savedPath;

    public ProtectedVideoToastRunnable(CameraXService cameraXService, String str) {
        this.service = cameraXService;
        this.savedPath = str;
    }

    @Override
    public final void run() {
        CameraXService cameraXService = this.service;
        String str = this.savedPath;
        CameraXService current = CameraXService.instance;
        // String.concat throws NullPointerException when the path is null.
        Toast.makeText(cameraXService.getApplicationContext(), "Protected video saved in ".concat(str), Toast.LENGTH_LONG).show();
    }
}
