/*
 * Dialog button handler that runs the gallery fragment's delete-no-media-and-import step for the
 * owning import dialog's fragment. Any exception is logged with Log.e and is not thrown back to
 * the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.Log;

public final class ClearDataClickListener implements DialogInterface.OnClickListener {
   public final ImportDialogClickListener owner;

   public ClearDataClickListener(ImportDialogClickListener owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      try {
         GalleryFragment.callDeleteNoMediaAndImportFiles(this.owner.fragment);
      } catch (Exception e) {
         Log.e("BVRUltimateTAG", e.toString());
      }
   }
}
