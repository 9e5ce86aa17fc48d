/*
 * When clicked, performs a click on the anchor view. If the stored menu item is checkable, it
 * flips that item's checked state, not the state of the item passed in. Then it reports the click
 * as handled.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

import com.google.android.material.overflow.OverflowLinearLayout;

public final class OverflowItemClickListener implements MenuItem.OnMenuItemClickListener {

  public final View anchorView;
  public final MenuItem menuItem;

  public OverflowItemClickListener(View anchorView, MenuItem menuItem) {
    this.anchorView = anchorView;
    this.menuItem = menuItem;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    int d = OverflowLinearLayout.d;
    anchorView.performClick();
    if (menuItem.isCheckable()) {
      menuItem.setChecked(!menuItem.isChecked());
    }
    return true;
  }
}
