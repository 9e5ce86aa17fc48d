package unnamed;

import com.selvitro.BVRUltimate.GalleryActivity;

/**
 * Immutable pairing of a gallery activity with its controller.
 */
public final class GalleryHolder {
    public final GalleryActivity activity;
    public final GalleryController controller;

    public GalleryHolder(GalleryActivity activity, GalleryController controller) {
        this.activity = activity;
        this.controller = controller;
    }
}
