package unnamed;

import com.selvitro.BVRUltimate.SpaceProj.SpaceVideoActivity;

/**
 * Runs once the ads are set up with their request configuration: the player's banner is then
 * loaded on the main thread.
 */
public final class InitializeAdsTask implements Runnable {
    public final SpaceVideoActivity activity;
    public final AdLoadCallback configuration;

    public InitializeAdsTask(SpaceVideoActivity activity, AdLoadCallback configuration) {
        this.activity = activity;
        this.configuration = configuration;
    }

    @Override
    public final void run() {
        SpaceVideoActivity activity = this.activity;
        activity.bannerPending = true;
        if (!activity.isFinishing()) {
            activity.runOnUiThread(activity::showBannerAds);
        }
    }
}
