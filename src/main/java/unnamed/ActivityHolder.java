package unnamed;

import com.selvitro.BVRUltimate.SpaceProj.SpaceVideoActivity;

/**
 * The player screen a page adapter belongs to.
 */
public final class ActivityHolder {
    public final SpaceVideoActivity activity;

    public ActivityHolder(SpaceVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * The page opened is the one the player comes back to.
     */
    public final void onItemOpened(int position) {
        activity.currentPosition = position;
    }
}
