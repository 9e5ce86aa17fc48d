package unnamed;

import com.selvitro.BVRUltimate.SpaceProj.SpacePhotoActivity;

/**
 * Reloads the photo list on a later resume and stays on the page that was shown.
 */
public final class ShowPhotosRunnable implements Runnable {
    public final SpacePhotoActivity activity;

    public ShowPhotosRunnable(SpacePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SpacePhotoActivity activity = this.activity;
        if (activity.isFinishing()) return;
        activity.showPhotos(activity.viewPager.getCurrentItem());
    }
}
