/*
 * Runs the service's startup work in a fixed order: preferences, then defaults, managers and
 * handlers, then an optional auto-start, and last the ServiceHolder2 link.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

public final class BackgroundInitTask implements Runnable {
    public final MainService service;

    public BackgroundInitTask(MainService mainService) {
        this.service = mainService;
    }

    @Override
    public final void run() {
        MainService mainService = this.service;
        MainService instance = MainService.instance;
        try {
            mainService.log("BVR background initialization START");
            mainService.loadPreferences();
            // Reports isCamera2 and the camera manager's class as they stand after loading, or
            // "null" when no manager is set.
            StringBuilder message = new StringBuilder("BVR background initialization: preferences loaded IsCamera2=");
            message.append(mainService.isCamera2);
            message.append(" mgr=");
            CameraSettingsManager cameraSettingsManager = mainService.cameraManager;
            message.append(cameraSettingsManager != null ? cameraSettingsManager.getClass().getSimpleName() : "null");
            mainService.log(message.toString());
            mainService.initializeDefaults();
            mainService.initializeManagers();
            mainService.initializeHandlers();
            // Idle reset and auto-start are skipped while recordingState is 20 or 30.
            if (mainService.recordingState != 20 && mainService.recordingState != 30) {
                mainService.resetIdleState();
                if (mainService.autoStartEnabled) {
                    mainService.startAutoRecording();
                }
            }
            // Set only after every earlier step returned; a throw above leaves serviceHolder
            // unchanged.
            mainService.serviceLink.serviceHolder = new ServiceHolder2(mainService);
            mainService.log("BVR background initialization END");
        } catch (Throwable th) {
            // Any Throwable, errors included, is caught and logged with its stack trace, so
            // failures in the steps above do not propagate.
            mainService.logError("Background init failed: " + Log.getStackTraceString(th));
        }
    }
}
