package unnamed;

import com.selvitro.BVRUltimate.StoryDetailActivity;

/**
 * The story screen a tapped photo belongs to.
 */
public final class StoryImageClickHandler {
    public final StoryDetailActivity activity;

    public StoryImageClickHandler(StoryDetailActivity activity) {
        this.activity = activity;
    }
}
