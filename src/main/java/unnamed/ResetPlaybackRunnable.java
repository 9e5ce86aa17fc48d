/*
 * Runnable that applies the app's ad-free state. When isAdFree() holds, it clears adTimerActive,
 * removes any pending adTimerRunnable from the handler, and drops a cached app-open ad along with
 * its load time. Otherwise it schedules the ad timer again, but only if adsEnabled is set. With
 * neither condition true it does nothing.
 */
package unnamed;

import android.content.Context;

import com.selvitro.BVRUltimate.BVRApplication;

public final class ResetPlaybackRunnable implements Runnable {
    public final BVRApplication application;

    public ResetPlaybackRunnable(BVRApplication bVRApplication) {
        this.application = bVRApplication;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BVRApplication bVRApplication = this.application;
        Context context = BVRApplication.appContext;
        if (bVRApplication.isAdFree()) {
            bVRApplication.adTimerActive = false;
            // Removing the posted runnable stops an already scheduled tick from firing after the
            // flag is cleared.
            bVRApplication.handler.removeCallbacks(bVRApplication.adTimerRunnable);
            if (bVRApplication.appOpenAdLoader != null) {
                AppOpenAdLoader appOpenAdLoader = bVRApplication.appOpenAdLoader;
                appOpenAdLoader.appOpenAd = null;
                // Setting the load time to 0 together with the null ad leaves no cached ad state
                // behind.
                appOpenAdLoader.loadTimeMillis = 0L;
            }
        } else if (bVRApplication.adsEnabled) {
            bVRApplication.scheduleAdTimer();
        }
    }
}
