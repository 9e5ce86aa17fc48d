package unnamed;

import android.util.Log;
import android.view.View;

/**
 * The video grid's reload button: scans the storage folder again, with a hint when nothing was
 * found before.
 */
public final class GalleryReloadClickListener implements View.OnClickListener {
    public final GalleryFragment fragment;

    public GalleryReloadClickListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (fragment.galleryItems == null || fragment.galleryItems.isEmpty()) {
                fragment.showToast("Can't see any files:1. Run Permission Wizard (External Storage) 2. Setting:Special:Import old files");
            }
            fragment.checkPermissionAndRestartAdapter(true);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
