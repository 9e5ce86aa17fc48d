package unnamed;

import android.content.Intent;

import com.selvitro.BVRUltimate.SuperResolutionService;

/**
 * Runs one super-resolution request on the service's worker thread, then stops the service for
 * that start id.
 */
public final class SrJobRunnable implements Runnable {
    public final SuperResolutionService service;
    public final Intent intent;
    public final int startId;

    public SrJobRunnable(SuperResolutionService service, Intent intent, int startId) {
        this.service = service;
        this.intent = intent;
        this.startId = startId;
    }

    @Override
    public final void run() {
        SuperResolutionService srService = this.service;
        try {
            Intent request = this.intent;
            // A redelivered null intent has no input, which runSrJob reports as empty.
            String inputPath = request != null ? request.getStringExtra("input_path") : null;
            int rotation = request != null ? request.getIntExtra("rotation", SuperResolutionService.NO_ROTATION) : SuperResolutionService.NO_ROTATION;
            srService.runSrJob(rotation, inputPath);
        } finally {
            // Stops only when no newer request has arrived meanwhile.
            srService.stopSelf(this.startId);
        }
    }
}
