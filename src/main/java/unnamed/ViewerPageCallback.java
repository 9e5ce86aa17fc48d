package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

/**
 * A swipe to another page of the media viewer makes it the current one.
 */
public final class ViewerPageCallback extends ViewPager2.OnPageChangeCallback {
    public final BvrMediaViewerActivity activity;

    public ViewerPageCallback(BvrMediaViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        if (position != activity.currentIndex) {
            activity.selectPage(position);
        }
    }
}
