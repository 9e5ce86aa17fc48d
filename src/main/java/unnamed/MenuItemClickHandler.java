package unnamed;

import android.view.MenuItem;

/**
 * Receives menu item clicks. It returns nothing, so it cannot report whether a click was consumed.
 */
public interface MenuItemClickHandler {

    /**
     * Handle menu item clicks
     *
     * @param item the item clicked
     */
    void onMenuItemClick(MenuItem item);
}
