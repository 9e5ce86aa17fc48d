package unnamed;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.SpaceProj.SpaceVideoActivity;

/**
 * The player follows the page shown: its position and the toolbar's title.
 */
public final class VideoPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final SpaceVideoActivity activity;

    public VideoPageChangeListener(SpaceVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        activity.currentPosition = position;
        if (activity.videoList != null && position < activity.videoList.size()) {
            ((Toolbar) activity.findViewById(R.id.my_action_toolbar)).setTitle(((MediaEntry) activity.videoList.get(position)).name);
        }
    }
}
