package unnamed;

import android.content.DialogInterface;

/**
 * Cancel in the video grid's delete question: nothing is deleted and the selection is dropped.
 */
public final class VideoDeleteCancelListener implements DialogInterface.OnClickListener {
    public final GalleryActionModeCallback callback;

    public VideoDeleteCancelListener(GalleryActionModeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        GalleryAdapter adapter = callback.fragment.galleryAdapter;
        if (adapter != null) adapter.clearSelection();
    }
}
