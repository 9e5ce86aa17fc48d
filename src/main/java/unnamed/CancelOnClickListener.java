/*
 * Dialog click listener that cancels the dialog for any button pressed.
 */
package unnamed;

import android.content.DialogInterface;

public final class CancelOnClickListener implements DialogInterface.OnClickListener {
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
