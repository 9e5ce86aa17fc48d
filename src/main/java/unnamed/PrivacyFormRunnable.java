/*
 * Runs after the privacy options form closes. Unless the activity is going away, it refreshes
 * consent state, the privacy button and ads, in that order.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.GalleryActivity;
import com.google.android.ump.FormError;

public final class PrivacyFormRunnable implements Runnable {
        public final GalleryActivity activity;
        public final FormError error;

        public PrivacyFormRunnable(GalleryActivity activity, FormError error) {
            this.activity = activity;
            this.error = error;
        }

        @Override
        public final void run() {
            // The flag is cleared before the lifecycle check so it does not stay set when the
            // activity is finishing.
            this.activity.privacyFormShowing = false;
            if (this.activity.isFinishing() || this.activity.isDestroyed()) {
                return;
            }
            // An error is only logged; consent and ads are still refreshed.
            if (this.error != null) {
                Log.w("BVRUltimateTAG", "Privacy options error: " + this.error.getMessage());
            }
            this.activity.applyConsentStatus();
            this.activity.updatePrivacyOptionsButton();
            this.activity.initializeAds();
            if (this.activity.canShowAds()) {
                this.activity.loadAds();
            }
        }
    }
