package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Loads the detector's model on its own thread once TensorFlow Lite is initialized. A load failure
 * goes into the detector's status.
 */
public final class LiteRtInitSuccessListener implements OnSuccessListener {
    public final BvrObjectDetector detector;

    public LiteRtInitSuccessListener(BvrObjectDetector detector) {
        this.detector = detector;
    }

    @Override
    public final void onSuccess(Object result) {
        BvrObjectDetector detector = this.detector;
        if (detector.closed) {
            return;
        }
        try {
            detector.executor.execute(() -> {
                try {
                    detector.loadModel();
                } catch (Exception | LinkageError e) {
                    Log.w("BvrOsirisDetector", "WorldCam detector unavailable", e);
                    if (!detector.closed) {
                        detector.status = ErrorMessages.build(e, new StringBuilder("Detector unavailable: "));
                    }
                }
            });
        } catch (java.util.concurrent.RejectedExecutionException e) {
            // Closed meanwhile: the executor no longer takes work.
        }
    }
}
