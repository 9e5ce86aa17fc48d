/*
 * Deletes recordings, photos and, when extra storage is enabled, extra-storage files older than
 * the configured car-mode retention period, unless a protected recording is active. The service's
 * carModeCleanupRunning flag is cleared in a finally block, so it is reset whether the run returns
 * early, finishes or throws inside the try.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CarModeCleanupTask implements Runnable {
    public final CameraXService service;

    public CarModeCleanupTask(CameraXService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        CameraXService current = CameraXService.instance;
        CameraXService cameraService = this.service;
        AtomicBoolean running = cameraService.carModeCleanupRunning;
        try {
            boolean isProtected = false;
            // The protected-recordings preference defaults to on when unset, and cleanup is
            // skipped only when it is on and a protected recording is active.
            if (PreferencesHelper
                    .getPreferences(cameraService.getApplicationContext()).getBoolean("bvr_feature_protected_recordings", true)
                    && ProtectedRecordingChecker.isActive(cameraService)) {
                isProtected = true;
            }
            if (isProtected) {
                return;
            }
            // Only 1, 3, 7 or 30 days are accepted; any other value turns the cleanup off
            int deleteDays = cameraService.settings.getInt("car_mode_auto_delete_days", 0);
            if (deleteDays != 1 && deleteDays != 3 && deleteDays != 7 && deleteDays != 30) {
                deleteDays = 0;
            }
            if (deleteDays <= 0) {
                return;
            }
            // For 7 days the cutoff is now minus 604,800,000 ms. The long cast matters at 30 days,
            // because 2,592,000,000 ms would overflow an int.
            long cutoff = System.currentTimeMillis() - ((long) deleteDays) * 24 * 60 * 60 * 1000;
            cameraService.cleanupRecordingsBefore(cutoff);
            cameraService.cleanupPhotosBefore(cutoff);
            if (cameraService.extraStorageEnabled) {
                cameraService.cleanupExtraStorageBefore(cutoff);
            }
        } catch (Exception e) {
            // Exceptions are logged rather than rethrown, and the finally block still clears the
            // running flag.
            cameraService.logError("CAR_MODE_CLEANUP failed: " + e);
        } finally {
            running.set(false);
        }
    }
}
