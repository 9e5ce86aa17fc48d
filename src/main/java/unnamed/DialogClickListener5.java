/*
 * Dialog click listener that calls the owning fragment's maybeRestoreStream for whichever button
 * is pressed, ignoring the dialog and button.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogClickListener5 implements DialogInterface.OnClickListener {
   public final BabyMonitorFragment owner;

   public DialogClickListener5(BabyMonitorFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.owner.maybeRestoreStream();
   }
}
