/*
 * Any button press in the dialog runs runDeleteNoMediaAndImport on the owner's fragment; which
 * button was pressed is not checked.
 */
package unnamed;

import android.content.DialogInterface;

public final class ResetDialogClickListener implements DialogInterface.OnClickListener {
    public final ImportImagesListener owner;

    public ResetDialogClickListener(ImportImagesListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GalleryFragment2.runDeleteNoMediaAndImport(this.owner.fragment);
    }
}
