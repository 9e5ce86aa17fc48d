package unnamed;

import android.content.DialogInterface;

/**
 * Cancel in the delete question: nothing is deleted and the selection is dropped.
 */
public final class CancelDeleteListener implements DialogInterface.OnClickListener {
    public final GalleryMenuListener menuListener;

    public CancelDeleteListener(GalleryMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        GalleryAdapter adapter = menuListener.fragment.adapter;
        if (adapter != null) adapter.clearSelection();
    }
}
