/*
 * Runs the gallery screen's first ad loads: while the activity is alive and ads are allowed, it
 * loads the banner and then preloads the interstitial.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.GalleryActivity;

public final class AdPreloadRunnable implements Runnable {

    public final GalleryActivity galleryactivity;

    public AdPreloadRunnable(GalleryActivity galleryActivity) {
    	this.galleryactivity = galleryActivity;
    }

    @Override
    public final void run() {
    	GalleryActivity galleryActivity = this.galleryactivity;
    	GalleryActivity activity = galleryActivity;
        // Nothing is requested once the activity is finishing or destroyed.
        if (!activity.isFinishing() && !activity.isDestroyed() && activity.adsAllowed()) {
            // Each load has its own try, so a banner failure is logged and the interstitial
            // preload still runs.
            try {
                activity.loadBanner();
            } catch (Throwable throwable) {
                Log.e("BVRUltimateTAG", "Banner initial load failed", throwable);
            }
            try {
            	activity.preloadInterstitial();
            } catch (Throwable throwable2) {
                Log.e("BVRUltimateTAG", "Interstitial initial preload failed", throwable2);
            }
        }
    }
}
