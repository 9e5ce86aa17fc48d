package unnamed;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;

/**
 * A drawer item was chosen. The item is shown as the selected one.
 */
public interface MenuItemCallback extends NavigationView.OnNavigationItemSelectedListener {

    void onMenuItemSelected(MenuItem item);

    @Override
    default boolean onNavigationItemSelected(MenuItem item) {
        onMenuItemSelected(item);
        return true;
    }
}
