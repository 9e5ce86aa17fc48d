package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.selvitro.BVRUltimate.SpaceProj.SpacePhotoActivity;

/**
 * Each page change moves the gyro playback to the page now shown.
 */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final SpacePhotoActivity activity;

    public PageChangeListener(SpacePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        SpacePhotoActivity.updatePlayback(activity.viewPager);
    }
}
