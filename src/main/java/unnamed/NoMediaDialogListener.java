package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * The .nomedia file could not be deleted: the user picks the folder, and the gallery deletes the
 * file through the picked tree (request 3342).
 */
public final class NoMediaDialogListener implements DialogInterface.OnClickListener {
    public final GalleryFragment2 fragment;

    public NoMediaDialogListener(GalleryFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 3342);
    }
}
