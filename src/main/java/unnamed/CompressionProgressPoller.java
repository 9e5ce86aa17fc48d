/*
 * Self-rescheduling task that polls the transformer's progress and reports it to the video
 * compression service. Each run reads the service's shared running, finished and transformer
 * state, pushes one progress update, and posts itself again on the service's main handler one
 * second later while the service is still running and not finished.
 */
package unnamed;

import android.util.Log;

import androidx.media3.transformer.ProgressHolder;
import androidx.media3.transformer.Transformer;

import com.selvitro.BVRUltimate.VideoCompressionService;

public final class CompressionProgressPoller implements Runnable {
    public final VideoCompressionService service;

    public CompressionProgressPoller(VideoCompressionService videoCompressionService) {
        this.service = videoCompressionService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoCompressionService videoCompressionService = this.service;
        ProgressHolder progressHolder = videoCompressionService.progressHolder;
        if (videoCompressionService.running) {
            Transformer transformer = videoCompressionService.transformer;
            boolean z = videoCompressionService.finished;
            // A null transformer or a finished job ends polling, since only the code below posts
            // the next run.
            if (transformer != null && !z) {
                try {
                    // Only state 2 reports the holder's percentage; any other state reports 0 with
                    // the last flag set to true.
                    if (transformer.getProgress(progressHolder) == 2) {
                        // Clamped to 0..100, so a reading of 130 reports 100 and -5 reports 0.
                        videoCompressionService.updateProgress("Compressing video", Math.max(0, Math.min(100, progressHolder.progress)), false);
                    } else {
                        videoCompressionService.updateProgress("Compressing video", 0, true);
                    }
                } catch (Exception e) {
                    Log.w("VideoCompression", "Progress query failed", e);
                }
                // Rechecked after the update so no further run is posted once the service stops or
                // finishes.
                if (videoCompressionService.running && !videoCompressionService.finished) {
                    videoCompressionService.mainHandler.postDelayed(this, 1000L);
                }
            }
        }
    }
}
