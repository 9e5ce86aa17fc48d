/*
 * Click listener that runs a stored Runnable on every click and ignores which view was clicked.
 */
package unnamed;

import android.view.View;

public final class RunnableClickListener implements View.OnClickListener {
  public final Runnable action;
  public RunnableClickListener(Runnable action) {
    this.action = action;
  }

  @Override
  public final void onClick(View view) {
    action.run();
  }
}
