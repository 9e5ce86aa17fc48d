/*
 * Runs the first step of a RAW start: it removes leftover temp files for the given file, then
 * posts a StartupRunnable to the service's background handler. If the post cannot happen, it logs
 * this and sets the service's rawStarting flag back to false.
 */
package unnamed;

import android.os.Handler;

import com.selvitro.BVRUltimate.MainService;

import java.io.File;

public final class RawStartupTask implements Runnable {
    public final MainService service;
    public final File tempFile;

    public RawStartupTask(MainService mainService, File file) {
        this.service = mainService;
        this.tempFile = file;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainService mainService = this.service;
        File file = this.tempFile;
        // A cleanup failure is logged and does not stop the startup from being posted.
        try {
            mainService.cleanupRawTempFiles(file);
        } catch (Exception e) {
            ErrorLogger4.logError("RAW startup temp cleanup failed: ", e, mainService);
        }
        Handler handler = mainService.backgroundHandler;
        boolean posted = false;
        // Posting is skipped when the service is stopping, is destroyed or has no handler. A false
        // result from handler.post, for example when its looper is quitting, also counts as not
        // posted.
        if (!mainService.serviceStopping && !mainService.serviceDestroyed && handler != null && handler.post(new StartupRunnable(mainService, file))) {
            posted = true;
        }
        if (!posted) {
            mainService.log("RAW start cancelled: background handler unavailable or service stopping");
            mainService.rawStarting = false;
        }
    }
}
