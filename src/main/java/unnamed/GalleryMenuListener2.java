/*
 * On selection, marks the menu item checked, has the gallery activity switch to the item's id,
 * then closes the activity's panel. Closing comes last, after the selection has been applied.
 */
package unnamed;

import android.view.MenuItem;

import com.selvitro.BVRUltimate.GalleryActivity;

/**
 * Gallery menu item selection listener.
 */
public final class GalleryMenuListener2 implements MenuItemCallback {
    public final GalleryActivity activity;
    public GalleryMenuListener2(GalleryActivity activity) { this.activity = activity; }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        GalleryActivity activity = this.activity;
        item.setChecked(true);
        activity.selectItem(item.getItemId());
        activity.panel.close();
    }
}
