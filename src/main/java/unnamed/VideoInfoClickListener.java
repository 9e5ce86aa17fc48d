/*
 * On click, reads the viewer's current media item. If there is none, it shows a toast; otherwise
 * it starts a thread named BvrVideoInfoReader that runs MediaInfoPoster for that item.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

public final class VideoInfoClickListener implements View.OnClickListener {

    public final BvrMediaViewerActivity activity;

    public VideoInfoClickListener(BvrMediaViewerActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {
        BvrMediaViewerActivity bva = activity;
        MediaItem selectedItem = bva.getCurrentItem();
        if (selectedItem == null) {
            bva.showToast("No video selected");
            return;
        }
        // The work runs on its own thread, off the UI thread that delivers click callbacks.
        new Thread(new MediaInfoPoster(bva, selectedItem), "BvrVideoInfoReader").start();
    }
}
