/*
 * Applies a shader code to the camera fragment and, for codes 19101 to 19109, passes the saved
 * face effect intensity to the camera service.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class FaceFxUpdater implements Runnable {

    public final CameraFragment owner;
    public final int code;

    public FaceFxUpdater(CameraFragment owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final void run() {

        CameraFragment owner = this.owner;
        int code = this.code;

        owner.applyShader(code);

        if (code >= 19101 && code <= 19109) {

            CameraXService service = owner.cameraService;
            if (service != null) {

                // Stored as a percent with a default of 75, so 75 becomes 0.75f.
                int percent = owner.prefs.getInt("face_fx_intensity", 75);
                float value = (float) percent / 100.0f;

                service.setFaceFxIntensity(value);
            }
        }

    }
}
