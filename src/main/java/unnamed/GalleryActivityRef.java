package unnamed;

import com.selvitro.BVRUltimate.GalleryActivity;

/**
 * Stores the owning GalleryActivity.
 */
public final class GalleryActivityRef implements GalleryCallback {

    /** The owning GalleryActivity. */
    public final GalleryActivity activity;

    /**
     * @param activity the GalleryActivity to reference
     */
    public GalleryActivityRef(GalleryActivity activity) {
        this.activity = activity;
    }
}
