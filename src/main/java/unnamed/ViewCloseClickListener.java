/*
 * Click listener that calls close() on its owner, whichever view was clicked.
 */
package unnamed;

import android.view.View;

public final class ViewCloseClickListener implements View.OnClickListener {
   public final CloseableScreen owner;

   public ViewCloseClickListener(CloseableScreen owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View it) {
      this.owner.close();
   }
}
