/*
 * Click listener that forwards every click to ActionHost.handleActionClick with the host given at
 * construction; the clicked view is ignored.
 */
package unnamed;

import android.view.View;

public final class ActionClickListener2 implements View.OnClickListener {
   public final ActionHost snackbar;

   public ActionClickListener2(ActionHost snackbar) {
      this.snackbar = snackbar;
   }

   @Override
   public final void onClick(View view) {
      ActionHost.handleActionClick(this.snackbar);
   }
}
