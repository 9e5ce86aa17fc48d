/*
 * Passes menu events from an ActionMenuView to its owners. A mode change goes to the view's
 * callback in field v, if one is set. A selected item is first checked with toolbar.G.a and then
 * offered to the listener in toolbar field I. Selection returns false when the view has no holder
 * in field A or neither check takes the item.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

public final class ToolbarMenuCallbacks implements MenuCallback {
  public final ActionMenuView menuView;

  public ToolbarMenuCallbacks(ActionMenuView actionMenuView) {
    this.menuView = actionMenuView;
  }

  @Override
  public final void onMenuModeChange(MenuHost menuHost) {
    MenuCallback callback = this.menuView.v;
    // With no callback set, the mode change is dropped.
    if (callback != null) {
      callback.onMenuModeChange(menuHost);
    }
  }

  @Override
  public final boolean onMenuItemSelected(MenuHost menuHost, MenuItem menuItem) {
    boolean handled;
    Holder2 holder2 = this.menuView.A;
    boolean result = false;
    if (holder2 != null) {
      Toolbar toolbar = ((ToolbarHolder) holder2).toolbar;
      if (toolbar.G.a(menuItem)) {
        handled = true;
      } else {
        MenuClickListener onMenuItemClickListener = toolbar.I;
        // A missing listener counts as not handled.
        handled = onMenuItemClickListener != null ? onMenuItemClickListener.onMenuItemClick(menuItem) : false;
      }
      if (handled) {
        result = true;
      }
    }
    return result;
  }
}
