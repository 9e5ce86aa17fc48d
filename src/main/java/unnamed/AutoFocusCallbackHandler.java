/*
 * Camera auto-focus callback that ignores the focus result and the camera. It posts a reset task
 * to the owning controller's handler, so the follow-up runs on that handler's thread.
 */
package unnamed;

import android.hardware.Camera;

public final class AutoFocusCallbackHandler implements Camera.AutoFocusCallback {
    public final CameraFocusController owner;
    public AutoFocusCallbackHandler(CameraFocusController owner) {
        this.owner = owner;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        this.owner.handler.post(new OwnerResetRunnable(this));
    }
}
