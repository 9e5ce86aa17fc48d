/*
 * Handler on a camera thread's looper that turns message codes into calls on its CameraThread.
 * Code 1 opens the camera with arg1 and arg2, 3 sets up the rear camera filter, 4 closes the rear
 * camera, 5 sets the segmentation busy flag, and 2 tears everything down and ends the looper.
 * stopAndWait posts that teardown from another thread and can block until it has finished.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selvitro.BVRUltimate.testaudiovideosample.CameraGLView;

public final class CameraGLViewHandler extends Handler {
    /**
     * Target of every command; the owner sets it before the first message, and the teardown clears
     * it.
     */
    public CameraThread renderer;

    public final void stopAndWait(boolean realtimeMode) {
        synchronized (this) {
            // The message is posted while this monitor is held, so handleMessage cannot reach
            // notifyAll until wait has released the lock, and the wake-up cannot be missed.
            this.sendEmptyMessage(2);
            // Blocks only when realtimeMode is requested and the renderer still reports running;
            // otherwise it returns right after posting. An interrupt ends the wait early and is
            // swallowed.
            if (realtimeMode && this.renderer.running) {
                try {
                    this.wait();
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                renderer.openCameraThread(msg.arg1, msg.arg2);
                return;
            case 2:
                // Failures while stopping the session or closing the device are only logged, so
                // the rest of the teardown still runs.
                try {
                    CameraCaptureSession session = renderer.captureSession;
                    if (session != null) {
                        session.stopRepeating();
                    }
                    CameraDevice device = renderer.cameraDevice;
                    if (device != null) {
                        device.close();
                    }
                } catch (Exception e) {
                    LogHelper.logError(e, new StringBuilder("StopCamera:"), "CameraGLView");
                }
                renderer.closeRearCamera();
                CameraGLView view = (CameraGLView) renderer.viewRef.get();
                if (view != null) {
                    view.cameraHandler = null;
                }
                // Wake up a caller blocked in stopAndWait, then end this handler's looper.
                synchronized (this) {
                    notifyAll();
                }
                // quit discards any messages still queued, so nothing handled after teardown
                // reaches the renderer that is cleared next.
                Looper.myLooper().quit();
                renderer = null;
                return;
            case 3:
                renderer.setupRearCameraFilter();
                return;
            case 4:
                renderer.closeRearCamera();
                return;
            case 5:
                // Any nonzero arg1 means busy: arg1 = 1 sets true and arg1 = 0 sets false.
                boolean busy = msg.arg1 != 0;
                renderer.segmentationBusy = busy;
                return;
            default:
                throw new RuntimeException("unknown message:what=" + msg.what);
        }
    }
}
