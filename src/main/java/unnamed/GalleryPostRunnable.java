/*
 * Deferred call that hands the stored fragment to the gallery activity's applyFragmentManager when
 * the runnable is executed.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.selvitro.BVRUltimate.GalleryActivity;

public final class GalleryPostRunnable implements Runnable {
    public final Fragment fragmentManager;
    public final GalleryActivity activity;

    public GalleryPostRunnable(GalleryActivity galleryActivity, Fragment fragmentManager) {
        this.activity = galleryActivity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void run() {
        this.activity.applyFragmentManager(this.fragmentManager);
    }
}
