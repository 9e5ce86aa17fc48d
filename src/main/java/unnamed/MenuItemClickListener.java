package unnamed;

import android.view.MenuItem;

public final class MenuItemClickListener implements MenuCallback {
    public final PopupMenuWrapper popupMenuWrapper;

    public MenuItemClickListener(PopupMenuWrapper popupMenuWrapper) {
        this.popupMenuWrapper = popupMenuWrapper;
    }

    /**
     * Mode changes need no handling here.
     */
    @Override
    public final void onMenuModeChange(MenuHost menuHost) { }

    /**
     * Forwards the selected item to the wrapper's click handler.
     * Returns false when no handler is set.
     */
    @Override
    public final boolean onMenuItemSelected(MenuHost menuHost, MenuItem menuItem) {
        MenuItemClickHandler clickHandler = popupMenuWrapper.clickHandler;
        if (clickHandler != null) {
            // The handler's own result is ignored: any set handler counts as consuming the click.
            clickHandler.onMenuItemClick(menuItem);
            return true;
        }
        return false;
    }
}
