/*
 * Runnable that closes and clears the detector a BvrObjectDetector holds, along with its image
 * processor, while holding that object's monitor.
 */
package unnamed;

import android.util.Log;

public final class DetectorCloseTask implements Runnable {
    public final BvrObjectDetector detector;

    public DetectorCloseTask(BvrObjectDetector owner) {
        this.detector = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BvrObjectDetector bvrObjectDetector = this.detector;
        synchronized (bvrObjectDetector) {
            if (bvrObjectDetector.detector != null) {
                try {
                    bvrObjectDetector.detector.close();
                } catch (RuntimeException e) {
                    // A failing close is only logged, so the fields below are still cleared.
                    Log.w("BvrOsirisDetector", "WorldCam detector close", e);
                }
                bvrObjectDetector.detector = null;
            }
            // Cleared even when no detector was set.
            bvrObjectDetector.imageProcessor = null;
        }
    }
}
