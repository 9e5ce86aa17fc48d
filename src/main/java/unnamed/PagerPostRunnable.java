package unnamed;

import com.selvitro.BVRUltimate.SpaceProj.SpacePhotoActivity;

/**
 * Runs once the pager has laid out its first pages: the page shown starts its gyro view.
 */
public final class PagerPostRunnable implements Runnable {
    public final SpacePhotoActivity activity;

    public PagerPostRunnable(SpacePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SpacePhotoActivity.updatePlayback(activity.viewPager);
    }
}
