package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

/**
 * Interface for a callback when an option menu has been clicked.
 */
public interface MenuClickListener extends Toolbar.OnMenuItemClickListener {
    /**
     * Receives the clicked item, and the boolean result goes back to the invoker.
     */
    boolean onMenuItemClick(MenuItem item);
}
