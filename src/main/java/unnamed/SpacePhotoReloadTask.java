/*
 * Runnable that calls SpacePhotoActivity.updatePlayback with the activity's view pager, reading
 * the pager when the task runs rather than when it is created.
 */
package unnamed;

import com.selvitro.BVRUltimate.SpaceProj.SpacePhotoActivity;

public final class SpacePhotoReloadTask implements Runnable {
    public final SpacePhotoActivity activity;

    public SpacePhotoReloadTask(SpacePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SpacePhotoActivity.updatePlayback(this.activity.viewPager);
    }
}
