/*
 * Runs GalleryActivity's startup work as a Runnable. It initializes camera preferences from the
 * activity's settings context and then loads the gallery. It reloads the camera cache only when
 * the activity has a camera settings manager.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.GalleryActivity;

public final class FirstTimeCheckTask implements Runnable {
    
    public final GalleryActivity activity;
    
    public FirstTimeCheckTask(GalleryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        GalleryActivity galleryActivity = this.activity;
        String[] names = GalleryActivity.PERMISSIONS;
        try {
            CameraSettingsManager.initCameraPreferences(galleryActivity.settingsContext);
            galleryActivity.loadGallery();
            CameraSettingsManager cameraSettingsManager = galleryActivity.cameraSettingsManager;
            if (cameraSettingsManager != null) {
                cameraSettingsManager.reloadCameraCache(false);
            }
        } catch (Throwable th) {
            Log.e("BVRUltimateTAG", "CheckIsFirstTimeLoaded failed", th);
        }
    }
}
