/*
 * Adapts a click listener so it receives the menu item after menuItemMapper.wrapMenuItem has
 * converted it, and returns that listener's result unchanged.
 */
package unnamed;

import android.view.MenuItem;

public final class MenuItemClickWrapper implements MenuItem.OnMenuItemClickListener {
    public final MenuItemMapper menuItemMapper;
    public final MenuItem.OnMenuItemClickListener clickListener;

    public MenuItemClickWrapper(MenuItemMapper menuItemMapper, MenuItem.OnMenuItemClickListener clickListener) {
        this.menuItemMapper = menuItemMapper;
        this.clickListener = clickListener;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return clickListener.onMenuItemClick(menuItemMapper.wrapMenuItem(menuItem));
    }
}
