/*
 * Runnable that calls c on the AdView it was built with; any Exception from that call is caught
 * and logged under the "BVRUltimateTAG" tag, so it does not escape run.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.GalleryActivity;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

public final class AdViewDestroyTask implements Runnable {
    public final AdView adView;

    public AdViewDestroyTask(AdView adView) {
        this.adView = adView;
    }

    @Override
    public final void run() {
        AdView view = this.adView;
        String[] permissions = GalleryActivity.PERMISSIONS;

        try {
            view.c();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "adView.destroy failed", (Throwable)e);
        }

    }
}
