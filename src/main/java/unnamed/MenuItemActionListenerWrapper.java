/*
 * Adapts a MenuItem.OnActionExpandListener so that it receives menu items converted by a
 * MenuItemMapper. Each callback converts the incoming item, calls the wrapped listener, and
 * returns its answer unchanged.
 */
package unnamed;

import android.view.MenuItem;

public final class MenuItemActionListenerWrapper implements MenuItem.OnActionExpandListener {
    public final MenuItemMapper converter;
    public final MenuItem.OnActionExpandListener listener;

    public MenuItemActionListenerWrapper(MenuItemMapper menuItemMapper, MenuItem.OnActionExpandListener onActionExpandListener) {
        this.converter = menuItemMapper;
        this.listener = onActionExpandListener;
    }

    @Override // android.view.MenuItem.OnActionExpandListener
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        // The wrapped listener's boolean is returned as is; in Android's contract it decides
        // whether the collapse goes ahead.
        return this.listener.onMenuItemActionCollapse(this.converter.convertMenuItem(menuItem));
    }

    @Override // android.view.MenuItem.OnActionExpandListener
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        // As with collapse, the returned boolean decides whether the action view expands.
        return this.listener.onMenuItemActionExpand(this.converter.convertMenuItem(menuItem));
    }
}
