/*
 * Runnable that stores a new sub-shader choice on a CameraFragment. When the fragment has a
 * CameraXService, it reapplies that service's current shader together with the new sub-shader. Any
 * failure is logged instead of thrown.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

public final class SubShaderApplyTask implements Runnable {
    public final CameraFragment cameraController;
    public final byte subShader;

    public SubShaderApplyTask(CameraFragment cameraController, int subShader) {
        this.cameraController = cameraController;
        // Narrowing to a byte wraps values outside -128..127; for example, 200 becomes -56.
        this.subShader = (byte) subShader;
    }

    @Override public final void run() {
        CameraFragment controller = cameraController;
        byte subShader = this.subShader;
        try {
            CameraXService cameraService = controller.cameraService;
            // The choice is stored before the null check, so it is kept even when there is no
            // service.
            controller.selectedSubShader = subShader;
            if (cameraService != null) {
                try {
                    // The main shader is reread from the service, so only the sub-shader changes.
                    int shader = cameraService.currentShader;
                    cameraService.logDebug("applySubShaderOnly: currentShader=" + shader
                            + " newSubShader=" + subShader);
                    cameraService.applyShader(shader, subShader);
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG:X:", "applySubShaderOnly failed", e);
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "SubShader click failed", e);
        }
    }
}
