package unnamed;

import android.util.Log;

import java.util.concurrent.TimeUnit;

/**
 * Closes the detector's model once its executor has finished the detection still running.
 */
public final class MlCloseTask implements Runnable {
    public final TfObjectDetector detector;

    public MlCloseTask(TfObjectDetector detector) {
        this.detector = detector;
    }

    @Override
    public final void run() {
        TfObjectDetector d = this.detector;
        try {
            d.executor.awaitTermination(5L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (d) {
            if (d.detector != null) {
                try {
                    d.detector.close();
                } catch (RuntimeException e) {
                    Log.w("BVR-RtspHeadless", "RTSP detector close", e);
                }
                d.detector = null;
            }
        }
    }
}
