/*
 * Adapts the activity's refreshGallery call to the Runnable interface, bound to the activity given
 * at construction.
 */
package unnamed;

import com.selvitro.BVRUltimate.GalleryActivity;

public final class GalleryRefreshRunnable implements Runnable {
    public final GalleryActivity activity;

    public GalleryRefreshRunnable(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.refreshGallery();
    }
}
