package unnamed;

import android.hardware.camera2.CameraCaptureSession;

/**
 * Closes a capture session on the camera thread it is posted to.
 */
public final class CloseSessionTask implements Runnable {
    public final CameraCaptureSession session;

    public CloseSessionTask(CameraCaptureSession cameraCaptureSession) {
        this.session = cameraCaptureSession;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.session.close();
    }
}
