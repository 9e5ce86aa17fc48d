package unnamed;

import android.content.DialogInterface;

/**
 * The .nomedia file could not be deleted: the user picks the folder so the grid can delete it.
 */
public final class UnderstoodClickListener implements DialogInterface.OnClickListener {
    public final GalleryFragment fragment;

    public UnderstoodClickListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.openDocumentTreePicker();
    }
}
