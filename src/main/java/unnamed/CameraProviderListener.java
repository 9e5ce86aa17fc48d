package unnamed;

import android.util.Log;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Runs when CameraX has finished starting up for RecordFragment, so a later CameraX recording
 * does not wait for it; a failed start is only logged.
 */
public final class CameraProviderListener implements Runnable {
    public final ListenableFuture<ProcessCameraProvider> future;

    public CameraProviderListener(ListenableFuture<ProcessCameraProvider> future) {
        this.future = future;
    }

    @Override
    public final void run() {
        try {
            this.future.get();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "RecordFragment: camera provider not available: " + e);
        }
    }
}
