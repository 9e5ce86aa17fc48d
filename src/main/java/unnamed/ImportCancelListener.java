/*
 * Dialog button handler that, whichever button it is bound to, shows "Import was canceled" through
 * the host of its ImportImagesListener.
 */
package unnamed;

import android.content.DialogInterface;

public final class ImportCancelListener implements android.content.DialogInterface.OnClickListener {
    public final ImportImagesListener importListener;

   public ImportCancelListener (final ImportImagesListener geti) {
       importListener =geti;
   }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        importListener.host.showMessage("Import was canceled");
    }
}
